package com.tf.common.manager;

import com.tf.common.awt.ScreenInfo;

/** Facts about the device the program runs on. */
public final class PlatformManager {

	private PlatformManager() {
	}

	/** True on a small-screen device (screen narrower than 800 pixels, or "tf.compact" set): toolbars drop optional buttons. */
	public static boolean isCompactPlatform() {
		return Boolean.getBoolean("tf.compact") || ScreenInfo.getScreenSize().width < 800;
	}
}
