/*
 * Holds the font scheme for export, which callers set and read through the accessors; it stays
 * null until setFontScheme is called.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.elementholder.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.elementholder.ElementHolder;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.FontScheme;

/** The font scheme (a:fontScheme) to export. */
public class FontSchemeModel {
	private FontScheme fontScheme;

	public FontSchemeModel(ElementHolder holder) {
	}

	public FontScheme getFontScheme() {
		return fontScheme;
	}

	public void setFontScheme(FontScheme fontScheme) {
		this.fontScheme = fontScheme;
	}
}
