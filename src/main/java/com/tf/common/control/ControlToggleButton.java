package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JToggleButton;

/** Base two-state button of the toolbars; may be bound to an Action. */
public class ControlToggleButton extends JToggleButton {

	public ControlToggleButton() {
		setFocusPainted(false);
	}

	public ControlToggleButton(Action action) {
		super(action);
		setFocusPainted(false);
	}
}
