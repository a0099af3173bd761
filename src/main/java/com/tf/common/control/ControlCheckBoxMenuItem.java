package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

/** Check-box menu item bound to an Action. */
public class ControlCheckBoxMenuItem extends JCheckBoxMenuItem {

	public ControlCheckBoxMenuItem(Action action) {
		super(action);
	}
}
