package com.tf.showviewer.common;

import java.io.IOException;
import java.io.InputStream;

/** Reads files that ship on the class path (export scripts and images). */
public class ResourceLoader {
	/** The bytes of the class path resource {@code path} (absolute, "/..."); null when it is missing or unreadable. */
	public static byte[] loadBytes(String path) {
		try (InputStream in = ResourceLoader.class.getResourceAsStream(path)) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			return null;
		}
	}
}
