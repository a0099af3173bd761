package com.tf.common.i18n;

import java.util.Locale;

/** The locale of the user interface: the "tf.locale" system property (e.g. "fr_FR") or the JVM default. */
public final class LocaleManager {

	private LocaleManager() {
	}

	public static Locale getLocale() {
		String s = System.getProperty("tf.locale");
		if (s == null || s.isEmpty()) {
			return Locale.getDefault();
		}
		String[] p = s.split("[_-]");
		return new Locale(p[0], p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : "");
	}
}
