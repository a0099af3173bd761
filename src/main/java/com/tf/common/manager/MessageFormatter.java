package com.tf.common.manager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tf.common.util.StringResources;

/** Fills message templates: keyword replacement and "@@NAME@@" product-name macros. */
public final class MessageFormatter {

	private static final Pattern MACRO = Pattern.compile("@@([A-Za-z0-9_]+)@@");

	private MessageFormatter() {
	}

	public static String replace(String s, String keyword, String value) {
		return StringUtil.replace(s, keyword, value);
	}

	/** s with each "@@NAME@@" replaced by the string NAME of the shared strings bundle. */
	public static String expand(String s) {
		Matcher m = MACRO.matcher(s);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(StringResources.getString(m.group(1))));
		}
		return m.appendTail(sb).toString();
	}
}
