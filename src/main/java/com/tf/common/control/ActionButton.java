package com.tf.common.control;

import javax.swing.Action;

/** Button that takes its text, icon, tooltip and enabled state from an Action. */
public class ActionButton extends TFButton {

	public ActionButton(Action action) {
		super(action);
	}
}
