package com.tf.drawing;

/** A text colour picked in a colour chooser. */
public class TextColorSource extends DrawingColor {
	public TextColorSource(int rgb) {
		super(rgb);
	}

	public TextColorSource(DrawingColor c) {
		super(c.getRGB());
		type = c.getType();
		schemeIndex = c.getSchemeIndex();
	}
}
