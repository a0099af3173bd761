package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

/** Reads theme font ids of the text model (see ThemeFont). */
public final class FontIndexHelper {
	private FontIndexHelper() {
	}

	public static boolean isThemeFont(int fontIndex) {
		return ThemeFont.isThemeFont(fontIndex);
	}

	/** The theme font group of the id: "+mj" (major, headings) or "+mn" (minor, body). */
	public static String getMasterId(int fontIndex) {
		return ThemeFont.fromId(fontIndex).getTypeface().substring(0, 3);
	}
}
