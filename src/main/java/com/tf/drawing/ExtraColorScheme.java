package com.tf.drawing;

/** An extra colour scheme of a theme (extraClrScheme) with its optional colour mapping. */
public class ExtraColorScheme {
	private final ColorScheme colorScheme;
	private final ColorMapping colorMapping;

	public ExtraColorScheme(ColorScheme colorScheme, ColorMapping colorMapping) {
		this.colorScheme = colorScheme;
		this.colorMapping = colorMapping;
	}

	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	public ColorMapping getColorMapping() {
		return colorMapping;
	}
}
