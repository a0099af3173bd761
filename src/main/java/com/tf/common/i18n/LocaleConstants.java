package com.tf.common.i18n;

import java.util.Locale;

/** Fixed locales. */
public final class LocaleConstants {

	/** Locale for case changes of file names and keywords, so they do not depend on the user's language. */
	public static final Locale CASE_LOCALE = Locale.ENGLISH;

	private LocaleConstants() {
	}
}
