package com.tf.common.control.impl;

import java.awt.Component;

/** Creates the file dialogs: mode 0 opens, mode 1 saves. */
public class FileDialogFactory {

	public static IFileDialog createDialog(Component parent, String title, int mode, int appType) {
		return new SwingFileDialog(parent, title, mode);
	}

	/** Same as createDialog. */
	public static IFileDialog createFileDialog(Component parent, String title, int mode, int appType) {
		return createDialog(parent, title, mode, appType);
	}
}
