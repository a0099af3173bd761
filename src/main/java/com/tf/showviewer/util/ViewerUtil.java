package com.tf.showviewer.util;

import java.util.Locale;

/** Environment checks of the viewer shell. */
public class ViewerUtil {
	public static Locale getLocale() {
		return ShowUtil.getLocale();
	}

	/** Running from a web codebase, where file and system access is restricted. */
	public static boolean isRestrictedMode() {
		return ShowUtil.isWebMode();
	}

	/** Running as a read-only viewer without the editing tools. */
	public static boolean isLimitedMode() {
		return Boolean.getBoolean("show.viewerOnly");
	}

	/** Menus without underlined mnemonics (Mac), so no "(X)" mnemonic suffix is added. */
	public static boolean isPlainMenuText() {
		return ShowUtil.isMac();
	}
}
