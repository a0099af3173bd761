package com.tf.common.dlg;

import java.awt.Component;
import java.io.File;

import com.tf.io.XFile;

/** Creates the common document dialogs. */
public class DialogFactory {

	/** The Properties dialog of a document file; see FileDialogResult. */
	public static FileDialogResult createPropertiesDialog(Component parent, XFile file, int appType) {
		return new FileDialogResult(parent, new File(file.getPath()));
	}
}
