package com.tf.showviewer.doc.drawingmodel;

import java.awt.Color;

/** A colour value of a shape format. */
public class ColorValue {
	private final Color color;

	public ColorValue(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
