package com.tf.drawing;

/** The colour scheme of a page: the theme's colours through the page's colour mapping. */
public class MappedColorScheme extends ColorScheme {
	public MappedColorScheme(SchemeColors colors, ColorMapping mapping) {
		super(colors, mapping);
	}
}
