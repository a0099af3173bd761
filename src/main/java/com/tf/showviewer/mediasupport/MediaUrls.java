package com.tf.showviewer.mediasupport;

/** Tidies addresses typed for links and media. */
public class MediaUrls {
	/** The address without surrounding blanks or quotes; "" for none. */
	public static String normalize(String address) {
		String s = address == null ? "" : address.trim();
		if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
			s = s.substring(1, s.length() - 1).trim();
		}
		return s;
	}
}
