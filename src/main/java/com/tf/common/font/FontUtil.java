package com.tf.common.font;

import java.awt.GraphicsEnvironment;

/** Fonts installed on the system. */
public final class FontUtil {

	private static String[] names;

	private FontUtil() {
	}

	/** Family names of the installed fonts, sorted; a fresh copy each call. */
	public static synchronized String[] getInstalledFontNames() {
		if (names == null) {
			names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		}
		return names.clone();
	}

	/** The font new text uses: "Arial" when installed, else the logical "Dialog" font. */
	public static String getDefaultFontName() {
		for (String n : getInstalledFontNames()) {
			if (n.equals("Arial")) {
				return n;
			}
		}
		return "Dialog";
	}
}
