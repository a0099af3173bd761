package com.tf.common.awt;

import java.awt.Dimension;

/** Screen helpers. */
public final class ScreenUtils {

	private ScreenUtils() {
	}

	/** Size of the default screen in pixels. */
	public static Dimension getScreenSize() {
		return ScreenInfo.getScreenSize();
	}
}
