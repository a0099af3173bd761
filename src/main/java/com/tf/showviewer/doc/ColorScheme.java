package com.tf.showviewer.doc;

import com.tf.drawing.ColorPalette;
import com.tf.drawing.ColorTheme;

/** The colour scheme of a page: its master's palette seen through the page's colour mapping. */
public class ColorScheme extends com.tf.drawing.ColorScheme {
	public ColorScheme(ColorPalette palette, ColorTheme mapping) {
		super(palette, mapping);
	}
}
