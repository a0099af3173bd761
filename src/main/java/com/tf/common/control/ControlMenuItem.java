package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JMenuItem;

/** Menu item bound to an Action. */
public class ControlMenuItem extends JMenuItem {

	public ControlMenuItem(Action action) {
		super(action);
	}

	public ControlMenuItem(String text) {
		super(text);
	}
}
