package com.thinkfree.io;

/** Stream helpers. */
public final class IoUtil {

	private IoUtil() {
	}

	/** A seekable stream over the bytes (not copied). */
	public static RandomAccessStream wrap(byte[] data) {
		return new RandomAccessStream(data);
	}
}
