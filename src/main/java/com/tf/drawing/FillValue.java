package com.tf.drawing;

/** A default colour value of a document (fill, line, shadow) shown in the colour choosers. */
public class FillValue extends DrawingColor {
	public FillValue(int rgb) {
		super(rgb);
	}

	public FillValue(DrawingColor c) {
		super(c.rgb);
		type = c.type;
		schemeIndex = c.schemeIndex;
		operations = new java.util.ArrayList<>(c.operations);
	}

	/** The RGB value as resolved on the shape's page. */
	public int getRGB(DrawingShape shape) {
		return getColor(shape).getRGB() & 0xFFFFFF;
	}
}
