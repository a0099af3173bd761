package com.tf.common.control;

import javax.swing.Action;

/** Check-box menu item bound to an Action. */
public class TFCheckBoxMenuItem extends ControlCheckBoxMenuItem {

	public TFCheckBoxMenuItem(Action action) {
		super(action);
	}
}
