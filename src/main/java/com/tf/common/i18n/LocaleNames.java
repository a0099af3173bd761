package com.tf.common.i18n;

import java.util.Locale;

/** Names a locale as documents store it: a language tag such as "en-US". */
public final class LocaleNames {

	private LocaleNames() {
	}

	/** The language tag of a locale, e.g. "ko-KR". */
	public static String getLocaleName(Locale locale) {
		return locale.toLanguageTag();
	}
}
