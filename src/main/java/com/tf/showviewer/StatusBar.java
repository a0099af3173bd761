package com.tf.showviewer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * One-line message area at the bottom of the application window.
 */
public class StatusBar extends JLabel {

	private static final long serialVersionUID = 1L;

	public StatusBar() {
		setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		setMessage(null);
	}

	/** Drops the message, stale once the shapes it spoke of changed. */
	public void update() {
		setMessage(null);
	}

	/** Shows the message; null or "" clears it. */
	public void setMessage(String message) {
		// a blank keeps the bar's height when it is empty
		setText(message == null || message.isEmpty() ? " " : message);
	}
}
