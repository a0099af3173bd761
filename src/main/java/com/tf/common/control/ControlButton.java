package com.tf.common.control;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/** Base push button of the toolbars: a JButton that paints no focus ring and may be bound to an Action. */
public class ControlButton extends JButton {

	public ControlButton() {
		setFocusPainted(false);
	}

	public ControlButton(Icon icon) {
		this(null, icon);
	}

	public ControlButton(String text, Icon icon) {
		super(text, icon);
		setFocusPainted(false);
	}

	public ControlButton(Action action) {
		super(action);
		setFocusPainted(false);
	}
}
