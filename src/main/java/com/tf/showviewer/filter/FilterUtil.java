package com.tf.showviewer.filter;

/** File name helpers of the filters. */
public final class FilterUtil {
	private FilterUtil() {
	}

	/** The extension of a file name without the dot ("cover.JPEG" gives "JPEG"), or null when it has none. */
	public static String getExtension(String fileName) {
		int dot = fileName.lastIndexOf('.');
		int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		return dot > sep + 1 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : null;
	}
}
