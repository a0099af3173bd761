package com.tf.showviewer.mediasupport;

import java.nio.charset.StandardCharsets;

/** Paths of linked media as written into a package's relationships. */
public class MediaPathUtil {
	/** Percent-encodes the UTF-8 bytes of the path except letters, digits, "-_.~/" and spaces (callers choose how to write those). */
	public static String encode(String path) {
		StringBuilder sb = new StringBuilder();
		for (byte b : path.getBytes(StandardCharsets.UTF_8)) {
			char c = (char) (b & 0xff);
			if (c < 128 && (Character.isLetterOrDigit(c) || "-_.~/ ".indexOf(c) >= 0)) {
				sb.append(c);
			} else {
				sb.append('%').append(String.format("%02X", b & 0xff));
			}
		}
		return sb.toString();
	}
}
