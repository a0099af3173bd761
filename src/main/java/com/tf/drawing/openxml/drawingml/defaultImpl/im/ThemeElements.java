/*
 * Holds a theme's colour, font and format schemes, each starting from a default: a fresh
 * ColorScheme, an "Office" font scheme with Calibri as both latin typefaces, and the plain default
 * format scheme. Getters return the held objects themselves, except getSchemeColors, which builds
 * a copy.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import com.tf.drawing.ColorScheme;
import com.tf.drawing.SchemeColors;

/** The three schemes of a theme (a:themeElements): colours, fonts and formats. */
public class ThemeElements {
	private ColorScheme colorScheme = new ColorScheme();
	private FontScheme fontScheme = new FontScheme("Office", "Calibri", "Calibri", "", "", "", "");
	private FormatScheme formatScheme = new FormatScheme("Office");

	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	public void setColorScheme(ColorScheme colorScheme) {
		this.colorScheme = colorScheme;
	}

	public ThemeElements getElements() {
		return this;
	}

	/** A copy of the twelve theme colours. */
	public SchemeColors getSchemeColors() {
		return new SchemeColors(colorScheme.getColors());
	}

	public void setSchemeColors(SchemeColors colors) {
		// Builds a new ColorScheme that keeps the current scheme's theme, so the old scheme object
		// is replaced rather than changed.
		colorScheme = new ColorScheme(colors, colorScheme.getTheme());
	}

	public FontScheme getFontScheme() {
		return fontScheme;
	}

	public void setFontScheme(FontScheme fontScheme) {
		this.fontScheme = fontScheme;
	}

	public FormatScheme getFormatScheme() {
		return formatScheme;
	}

	public void setFormatScheme(FormatScheme formatScheme) {
		this.formatScheme = formatScheme;
	}
}
