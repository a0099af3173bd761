package com.tf.common.control;

import javax.swing.Action;

/** Item of a toolbar drop-down menu, bound to an Action. */
public class ToolBarMenuItem extends ControlMenuItem {

	public ToolBarMenuItem(Action action) {
		super(action);
	}
}
