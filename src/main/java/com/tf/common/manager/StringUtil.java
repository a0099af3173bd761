package com.tf.common.manager;

/** Text replacement for message templates. */
public final class StringUtil {

	private StringUtil() {
	}

	/** s with every occurrence of token replaced by value (null s stays null). */
	public static String replace(String s, String token, String value) {
		return s == null ? null : s.replace(token, value == null ? "" : value);
	}
}
