package com.tf.common.util;

import java.util.Locale;

/** String and path checks. */
public final class StringUtil {

	private StringUtil() {
	}

	/** True when s has a character other than white space. */
	public static boolean hasText(String s) {
		return s != null && !s.trim().isEmpty();
	}

	/** True for a path on a web server (http, https or ftp URL). */
	public static boolean isRemotePath(String path) {
		String p = path == null ? "" : path.toLowerCase(Locale.ENGLISH);
		return p.startsWith("http://") || p.startsWith("https://") || p.startsWith("ftp://");
	}

	/** True for a path on a custom file system: a URL whose scheme is neither a web one nor "file". */
	public static boolean isCustomPath(String path) {
		return path != null && path.indexOf("://") > 1 && !isRemotePath(path)
				&& !path.toLowerCase(Locale.ENGLISH).startsWith("file:");
	}

	/** True for a file name that refers to a custom file system. */
	public static boolean isCustomFileName(String name) {
		return isCustomPath(name);
	}
}
