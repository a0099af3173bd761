package com.tf.common.manager;

/** Fills keywords (e.g. BROWSERNAME) in message templates. */
public final class TextFormatter {

	private TextFormatter() {
	}

	public static String replaceKeyword(String s, String keyword, String value) {
		return StringUtil.replace(s, keyword, value);
	}
}
