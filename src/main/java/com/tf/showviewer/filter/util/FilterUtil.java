package com.tf.showviewer.filter.util;

import java.util.Locale;

/** Tells presentation files by name. */
public final class FilterUtil {
	private FilterUtil() {
	}

	/** True for a path or URL naming a presentation, slide show or template (.ppt/.pptx/.pps/.ppsx/.pot/.potx). */
	public static boolean isPresentationFile(String url) {
		if (url == null)
			return false;
		String s = url.toLowerCase(Locale.ENGLISH);
		int q = s.indexOf('?');
		if (q >= 0)
			s = s.substring(0, q);
		return s.matches(".*\\.(ppt|pps|pot)x?");
	}
}
