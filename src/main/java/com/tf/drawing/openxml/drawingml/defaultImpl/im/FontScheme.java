package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFont;

/** A theme's font scheme: a name and the typeface of each theme font. */
public class FontScheme {
	private final String name;
	private final String[] typefaces;

	/** @param typefaces the typefaces in ThemeFont order: major/minor latin, east asian, complex */
	public FontScheme(String name, String... typefaces) {
		this.name = name;
		this.typefaces = typefaces;
	}

	public String getName() {
		return name;
	}

	public String getTypeface(ThemeFont font) {
		return typefaces[font.ordinal()];
	}
}
