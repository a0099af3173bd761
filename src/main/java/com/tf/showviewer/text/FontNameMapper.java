package com.tf.showviewer.text;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFont;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import java.awt.Font;
import java.util.Locale;

/** Maps stored font names to the names shown to the user. */
public final class FontNameMapper {
	private FontNameMapper() {
	}

	/** The typeface of a theme font group ("+mj" or "+mn") in the page's theme for a script (0 latin, 1 east asian, 2 complex). */
	public static String resolveThemeFont(ShowDocument doc, ShowDocument2 page, String groupId, int scriptType) {
		String ref = groupId + (scriptType == 1 ? "-ea" : scriptType == 2 ? "-cs" : "-lt");
		for (ThemeFont f : ThemeFont.values())
			if (f.getTypeface().equals(ref))
				return doc.getThemeManager().getTheme(page.getThemeKey()).getFontScheme().getTypeface(f);
		return null;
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
