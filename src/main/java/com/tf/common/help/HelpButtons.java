package com.tf.common.help;

import java.awt.Desktop;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JButton;

import com.tf.common.util.SystemSettings;

/** Toolbar help buttons: each opens the application's help page (help/&lt;appId&gt;/index.html in the install folder) in the browser. */
public final class HelpButtons {

	private HelpButtons() {
	}

	/** A "?" button for the application appId; listener gets its mouse events (status bar hints). */
	public static JButton createHelpButton(int appId, MouseListener listener) {
		JButton b = new JButton("?");
		b.setToolTipText("Help");
		b.setFocusable(false);
		if (listener != null) {
			b.addMouseListener(listener);
		}
		b.addActionListener(e -> showHelp(appId));
		return b;
	}

	/** Opens the help page of appId; returns false when there is none or no browser. */
	private static boolean showHelp(int appId) {
		File page = new File(SystemSettings.getInstallDirectory(), "help" + File.separator + appId + File.separator + "index.html");
		if (!page.isFile() || !Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			return false;
		}
		try {
			Desktop.getDesktop().browse(page.toURI());
			return true;
		} catch (Exception ex) {
			com.tf.common.debug.DebugLog.log(com.tf.common.debug.DebugCategory.SHOW, ex.getMessage(), ex);
			return false;
		}
	}
}
