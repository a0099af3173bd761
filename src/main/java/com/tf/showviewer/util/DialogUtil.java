package com.tf.showviewer.util;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/** Common setup of the editor's dialogs. */
public class DialogUtil {
	/** Sizes the dialog, centres it over the editor and lets Escape close it. */
	public static void initDialog(Object context, Window dialog) {
		dialog.pack();
		dialog.setLocationRelativeTo(context instanceof Component ? (Component) context : null);
		if (dialog instanceof JDialog) {
			JDialog d = (JDialog) dialog;
			d.getRootPane().registerKeyboardAction(e -> d.setVisible(false), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
					JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	}
}
