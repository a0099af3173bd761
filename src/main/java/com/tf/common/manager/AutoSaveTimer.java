package com.tf.common.manager;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Repeating timer of the automatic backup: calls its listener on the event thread every
 * interval minutes after start().
 */
public class AutoSaveTimer extends Timer {

	private static final long serialVersionUID = 1L;

	public AutoSaveTimer(ActionListener listener, int minutes) {
		super(Math.max(1, minutes) * 60000, listener);
	}
}
