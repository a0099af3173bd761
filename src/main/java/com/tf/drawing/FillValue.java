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

	/** The value of a colour: an OpenXmlColor (with its transforms) for a theme colour. */
	public static FillValue of(DrawingColor c) {
		return c.getType() == TYPE_SCHEME ? new com.tf.drawing.openxml.drawingml.defaultImpl.OpenXmlColor(c) : new FillValue(c);
	}

	/** The RGB value as resolved on the shape's page. */
	public int getRGB(DrawingShape shape) {
		return getColor(shape).getRGB() & 0xFFFFFF;
	}
}
