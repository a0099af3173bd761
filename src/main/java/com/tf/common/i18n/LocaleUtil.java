package com.tf.common.i18n;

import java.util.Locale;

/** Locale constants and checks used for layout and text. */
public final class LocaleUtil {

	/** Locale for locale-independent case changes. */
	public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;
	/** Languages whose labels run long and need wider panes. */
	public static final Locale EXTRA_WIDTH_LOCALE = Locale.GERMANY;
	public static final Locale EXTRA_WIDTH_LOCALE_ALT = Locale.GERMAN;
	public static final Locale NORWEGIAN = new Locale("nb", "NO");
	public static final Locale HUNGARIAN = new Locale("hu");
	public static final Locale TRADITIONAL_CHINESE = Locale.TRADITIONAL_CHINESE;

	private LocaleUtil() {
	}

	/** The user interface locale. */
	public static Locale getLocale() {
		return LocaleManager.getLocale();
	}

	/** The JVM's default locale. */
	public static Locale getDefaultLocale() {
		return Locale.getDefault();
	}

	/** True for Chinese, Japanese and Korean. */
	public static boolean isEastAsian(Locale l) {
		String lang = l.getLanguage();
		return lang.equals("zh") || lang.equals("ja") || lang.equals("ko");
	}

	/** The locale of a Windows language id, or null when unknown. */
	public static Locale toLocale(int lcid) {
		return LcidLocaleMapper.toLocale(lcid);
	}
}
