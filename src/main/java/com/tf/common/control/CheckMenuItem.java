package com.tf.common.control;

import javax.swing.Action;

/** Check-box menu item bound to an Action; the action reads isSelected() from the event source. */
public class CheckMenuItem extends ControlCheckBoxMenuItem {

	public CheckMenuItem(Action action) {
		super(action);
	}
}
