package com.tf.common.util;

/** Facts about the operating system the program runs on. */
public final class PlatformUtil {

	private PlatformUtil() {
	}

	public static boolean isMac() {
		return System.getProperty("os.name", "").toLowerCase(java.util.Locale.ENGLISH).startsWith("mac");
	}

	/** True where menus show no mnemonics (Mac OS). */
	public static boolean hidesMnemonics() {
		return isMac();
	}
}
