package com.tf.common.i18n;

import java.util.Locale;

/** Checks on a text locale. */
public final class LocaleChecks {

	private LocaleChecks() {
	}

	/**
	 * True when text of this locale is written in a non-Latin script, so that Latin letters in it
	 * take an alternative language (English) of their own.
	 */
	public static boolean usesNonLatinScript(Locale locale) {
		switch (locale.getLanguage()) {
		case "ja": case "ko": case "zh": case "ar": case "he": case "iw": case "fa": case "ur": case "th":
		case "hi": case "ru": case "uk": case "be": case "bg": case "mk": case "sr": case "el":
			return true;
		default:
			return false;
		}
	}
}
