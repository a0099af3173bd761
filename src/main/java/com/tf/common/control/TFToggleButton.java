package com.tf.common.control;

import javax.swing.Action;

/** Two-state button used by toolbars and panes. */
public class TFToggleButton extends ControlToggleButton {

	public TFToggleButton() {
	}

	public TFToggleButton(Action action) {
		super(action);
	}
}
