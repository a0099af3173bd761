package com.tf.common.control;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Modal message and confirm dialogs on JOptionPane. Option types and results are JOptionPane's:
 * 0 (YES_NO_OPTION) asks yes/no and returns 0 for yes, 1 for no, -1 when closed.
 */
public final class MessageDialog {

	private MessageDialog() {
	}

	public static int showConfirmDialog(Component parent, String message, String title, int optionType) {
		return JOptionPane.showConfirmDialog(parent, message, title, optionType, JOptionPane.QUESTION_MESSAGE);
	}
}
