package com.tf.common.control;

import javax.swing.Action;

/** Menu item created from an Action or from plain text. */
public class ActionMenuItem extends ControlMenuItem {

	public ActionMenuItem(Action action) {
		super(action);
	}

	public ActionMenuItem(String text) {
		super(text);
	}
}
