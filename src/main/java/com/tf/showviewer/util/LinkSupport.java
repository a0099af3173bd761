package com.tf.showviewer.util;

import java.io.File;
import java.net.URI;

/** Decides whether a hyperlink target can be opened here. */
public class LinkSupport {
	/** Existing local files, web and mail links can be opened; other schemes and missing files cannot. */
	public static boolean canOpen(URI uri) {
		String s = uri.getScheme();
		if (s == null)
			return false;
		if (s.equals("file")) {
			try {
				return new File(uri).exists();
			} catch (IllegalArgumentException e) {
				return false;
			}
		}
		return s.equals("http") || s.equals("https") || s.equals("mailto") || s.equals("ftp");
	}
}
