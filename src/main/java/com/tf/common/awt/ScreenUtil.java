package com.tf.common.awt;

import java.awt.Dimension;

/** Screen helpers. */
public final class ScreenUtil {

	private ScreenUtil() {
	}

	/** Size of the default screen in pixels. */
	public static Dimension getScreenSize() {
		return ScreenInfo.getScreenSize();
	}
}
