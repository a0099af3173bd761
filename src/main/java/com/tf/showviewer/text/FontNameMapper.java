package com.tf.showviewer.text;

import java.awt.Font;
import java.util.Locale;

/** Maps stored font names to the names shown to the user. */
public final class FontNameMapper {
	private FontNameMapper() {
	}

	/** The family name of the font in the locale ("Dialog" when the font is not installed). */
	public static String toDisplayName(Locale locale, String fontName) {
		return new Font(fontName, Font.PLAIN, 12).getFamily(locale);
	}

	/** The name to show for the font in the locale; an uninstalled font keeps its stored name. */
	public static String getFontName(Locale locale, String fontName) {
		String name = toDisplayName(locale, fontName);
		return name.equals(Font.DIALOG) && !Font.DIALOG.equalsIgnoreCase(fontName) ? fontName : name;
	}
}
