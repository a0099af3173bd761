package com.tf.drawing;

import com.tf.common.control.TFColorChooser;
import java.awt.Color;

/** A palette seen through a colour mapping: resolves scheme colours (bg1, accent2, ...) to RGB. */
public class ColorScheme {
	/** Marks a table/tool style that follows the document colour scheme. */
	public static final Object DEFAULT_STYLE = new Object();

	protected ColorPalette palette;
	protected ColorTheme theme;

	public ColorScheme() {
		this(new ColorPalette(), new ColorMapping());
	}

	public ColorScheme(ColorPalette palette, ColorTheme theme) {
		this.palette = palette;
		this.theme = theme;
	}

	public ColorPalette getPalette() {
		return palette;
	}

	public ColorTheme getTheme() {
		return theme;
	}

	public Color getColor(SchemeColor color) {
		return palette.getColor(theme.mapColor(color));
	}

	/** The colour of the scheme slot with the given index (see SchemeColor.getIndex). */
	public Color getColor(int index) {
		return getColor(SchemeColor.fromIndex(index));
	}

	/** Index of the first palette slot holding the colour, or -1. */
	public int indexOf(Color c) {
		Color[] cs = palette.getColors();
		for (int i = 0; i < cs.length; i++)
			if (cs[i].equals(c))
				return i;
		return -1;
	}

	/** Shows this scheme's colours as the theme colour row of the chooser. */
	public void applyTo(TFColorChooser chooser, ShapeHost host) {
		chooser.setColorSets(getColors(), chooser.getCustomColors());
	}

	/** Colours are read from the palette on every call, so there is nothing cached to recompute. */
	public void refresh() {
	}

	public Color[] getColors() {
		return palette.getColors();
	}

	public ColorScheme copy() {
		return new ColorScheme(new ColorPalette(palette.getColors()), theme instanceof ColorMapping ? ((ColorMapping) theme).copy() : theme);
	}

	public boolean equals(Object o) {
		return o instanceof ColorScheme && ((ColorScheme) o).palette.equals(palette) && ((ColorScheme) o).theme.equals(theme);
	}

	public int hashCode() {
		return palette.hashCode();
	}
}
