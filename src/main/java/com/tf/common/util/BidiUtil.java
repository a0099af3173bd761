package com.tf.common.util;

import java.awt.ComponentOrientation;

import com.tf.common.i18n.LocaleManager;

/** Right-to-left (bidirectional) UI and platform checks made on the user interface locale. */
public final class BidiUtil {

	private BidiUtil() {
	}

	/** True when the UI language is written right to left (Arabic, Hebrew, Persian, Urdu...). */
	public static boolean isBidi() {
		return isRightToLeft();
	}

	public static boolean isRightToLeft() {
		return !ComponentOrientation.getOrientation(LocaleManager.getLocale()).isLeftToRight();
	}

	/** True when bidirectional text editing is on: for a right-to-left UI or when "tf.bidi" is set. */
	public static boolean isBidiEnabled() {
		return isRightToLeft() || Boolean.getBoolean("tf.bidi");
	}

	public static boolean isMac() {
		return PlatformUtil.isMac();
	}

	/** True when "new" opens a fresh editor window rather than reusing the current one ("tf.newWindow", default true). */
	public static boolean useNewWindow() {
		return !"false".equalsIgnoreCase(System.getProperty("tf.newWindow"));
	}
}
