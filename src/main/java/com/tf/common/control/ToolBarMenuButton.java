package com.tf.common.control;

import javax.swing.Action;

/** Toolbar toggle button of an action that opens a menu; it shows pressed while its menu is up. */
public class ToolBarMenuButton extends TFToggleButton {

	public ToolBarMenuButton(Action action) {
		super(action);
		setRolloverEnabled(true);
	}
}
