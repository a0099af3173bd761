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
	 * The setting tf.mail.client names a class (a Consumer of the file) to use instead of the desktop's.
	 */
	public static boolean sendMail(File attachment) {
		if (handOver("tf.mail.client", attachment)) {
			return true;
		}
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

	/** Hands the object to the program named by the setting, if one is set (a class implementing Consumer). */
	@SuppressWarnings("unchecked")
	public static boolean handOver(String setting, Object o) {
		String name = System.getProperty(setting);
		if (name == null) {
			return false;
		}
		try {
			((java.util.function.Consumer<Object>) Class.forName(name).getConstructor().newInstance()).accept(o);
			return true;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(setting + "=" + name, e);
		}
	}
}
