package com.tf.showviewer;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;

/**
 * Opens hyperlink targets with the desktop: files with their program, mail addresses in the mail
 * program, the rest in the browser (or the program the setting tf.browser names). Jumps inside the presentation ("ppaction:", and the "presentation:" slide targets) are left to the caller.
 */
public class HyperlinkHandler {

	private static final HyperlinkHandler instance = new HyperlinkHandler();

	public static HyperlinkHandler getInstance() {
		return instance;
	}

	public void handle(URI uri) {
		String scheme = uri.getScheme();
		if ("ppaction".equalsIgnoreCase(scheme) || "presentation".equalsIgnoreCase(scheme)) {
			return;
		}
		if (com.tf.common.util.TFSystemUtil.handOver("tf.browser", uri)) {
			return;
		}
		if (!Desktop.isDesktopSupported()) {
			throw new UnsupportedOperationException("No desktop to open " + uri);
		}
		Desktop desktop = Desktop.getDesktop();
		try {
			if ("file".equalsIgnoreCase(scheme)) {
				desktop.open(new File(uri));
			} else if ("mailto".equalsIgnoreCase(scheme)) {
				desktop.mail(uri);
			} else {
				desktop.browse(uri);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
