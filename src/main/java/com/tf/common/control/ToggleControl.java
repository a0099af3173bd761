package com.tf.common.control;

import javax.swing.Action;

/** Toggle button driven by an Action; the action sees it as the event source and reads isSelected(). */
public class ToggleControl extends ControlToggleButton {

	public ToggleControl(Action action) {
		super(action);
	}
}
