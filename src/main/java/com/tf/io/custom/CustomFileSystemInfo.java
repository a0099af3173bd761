package com.tf.io.custom;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Information kept per file name about files that came from a custom (server) file system. */
public final class CustomFileSystemInfo {

	private static final Map<String, Object> INFOS = new ConcurrentHashMap<>();

	private CustomFileSystemInfo() {
	}

	/** Forgets what is kept about the file, e.g. once it has been saved to the local disk. */
	public static void removeCustomFileSystemInfo(String fileName) {
		if (fileName != null) {
			INFOS.remove(fileName);
		}
	}
}
