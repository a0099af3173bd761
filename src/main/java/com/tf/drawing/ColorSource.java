package com.tf.drawing;

import java.awt.Color;

/** The colour of a fill or line; NONE is no colour at all. */
public class ColorSource extends DrawingColor {
	public static final ColorSource NONE = new ColorSource((java.awt.Color) null);

	public ColorSource(Color c) {
		super(c == null ? 0 : c.getRGB());
		if (c == null)
			type = -1;
	}

	public ColorSource(DrawingColor c) {
		super(c.rgb);
		type = c.type;
		schemeIndex = c.schemeIndex;
		operations = new java.util.ArrayList<>(c.operations);
	}

	public Color getColor(DrawingShape shape) {
		return type == -1 ? null : super.getColor(shape);
	}
}
