package com.tf.common.util;

import java.io.File;
import java.util.Locale;

/** File name helpers. */
public final class FileUtils {

	private FileUtils() {
	}

	/** True when the file name ends with "." + ext, ignoring case; ext may be given with or without the dot. */
	public static boolean hasExtension(File file, String ext) {
		if (file == null || ext == null) {
			return false;
		}
		String e = ext.startsWith(".") ? ext : "." + ext;
		return file.getName().toLowerCase(Locale.ENGLISH).endsWith(e.toLowerCase(Locale.ENGLISH));
	}
}
