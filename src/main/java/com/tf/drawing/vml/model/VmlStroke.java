package com.tf.drawing.vml.model;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.LineFormat;

/** The line of a shape: a v:stroke child element, or (with prefix "stroke") the stroke attributes of the shape element. */
public class VmlStroke extends VmlElement {
	private final String prefix;

	/** The v:stroke element of the shape's line format. */
	public VmlStroke(DrawingShape shape) {
		this("");
		LineFormat line = shape.getLineFormat();
		setAttribute("on", bool(line.isVisible()));
		setColor(line.getColor().toHtmlColor(shape));
		setWeight(line.getWidth());
	}

	VmlStroke(String prefix) {
		super("v:stroke");
		this.prefix = prefix;
	}

	public void setColor(String color) {
		setAttribute(prefix + "color", color);
	}

	public void setColor(java.awt.Color color) {
		setColor("#" + String.format("%06X", color.getRGB() & 0xFFFFFF));
	}

	public void setWeight(double pt) {
		setAttribute(prefix + "weight", pt + "pt");
	}
}
