package com.tf.common.util;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

/** Hands work to the desktop's own programs (the mail client). */
public final class TFSystemUtil {

	private TFSystemUtil() {
	}

	/**
	 * Opens a new message in the desktop mail client, naming the file to attach in the subject
	 * (a mailto link cannot carry the file itself). Returns false where no mail client can be reached.
	 */
	public static boolean sendMail(File attachment) {
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
			return false;
		}
		try {
			Desktop.getDesktop().mail(new URI("mailto", "?subject=" + attachment.getName(), null));
			return true;
		} catch (Exception e) {
			com.tf.common.debug.DebugLog.log(com.tf.common.debug.DebugCategory.SHOW, e.getMessage(), e);
			return false;
		}
	}
}
