package com.tf.common.control;

import javax.swing.Action;

/** Menu item bound to an Action. */
public class TFMenuItem extends ControlMenuItem {

	public TFMenuItem(Action action) {
		super(action);
	}
}
