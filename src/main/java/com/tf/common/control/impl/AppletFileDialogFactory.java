package com.tf.common.control.impl;

import java.awt.Component;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import com.tf.common.dlg.DialogStrings;

/** Dialogs for the applet host: a small modeless notice shown while a remote file is written. */
public class AppletFileDialogFactory {

	public static Window createSaveDialog(Component parent) {
		JDialog dlg = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
		JLabel label = new JLabel(DialogStrings.getString("IDMS_FD_SAVING"));
		label.setBorder(BorderFactory.createEmptyBorder(12, 24, 12, 24));
		dlg.add(label);
		dlg.pack();
		dlg.setLocationRelativeTo(parent);
		dlg.setVisible(true);
		return dlg;
	}
}
