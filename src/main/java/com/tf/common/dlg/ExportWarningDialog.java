package com.tf.common.dlg;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JOptionPane;

/** Warns that saving in the chosen format loses content; 0 means continue, 1 cancel. */
public class ExportWarningDialog {

	/** The warning is a message or a collection of messages, listed one per line. */
	public static int showDialog(Component parent, Object warning) {
		StringBuilder sb = new StringBuilder(DialogStrings.getString("IDMS_EW_MESSAGE"));
		for (Object w : warning instanceof Collection ? (Collection<?>) warning : java.util.List.of(warning)) {
			sb.append("\n  - ").append(w);
		}
		sb.append("\n\n").append(DialogStrings.getString("IDMS_EW_CONTINUE"));
		int r = JOptionPane.showConfirmDialog(parent, sb.toString(), DialogStrings.getString("IDMS_EW_TITLE"),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
		return r == JOptionPane.OK_OPTION ? 0 : 1;
	}
}
