package com.tf.common.control;

import javax.swing.Action;

/** Menu item that opens its own popup panel beside it (the popup is supplied by the subclass). */
public class BaseMenuItem extends AnchorComponent {

	public BaseMenuItem(Action action) {
		super(action);
	}
}
