package com.tf.common.control;

import javax.swing.Action;

/** Flat toolbar push button: the border shows only on rollover. */
public class ToolBarButton extends TFButton {

	public ToolBarButton() {
		setRolloverEnabled(true);
		setMargin(new java.awt.Insets(1, 1, 1, 1));
	}

	public ToolBarButton(Action action) {
		this();
		setAction(action);
	}

	/** An action with a selected state (SELECTED_KEY) is a toggle: a click flips the state before the action runs. */
	@Override
	protected void fireActionPerformed(java.awt.event.ActionEvent e) {
		Action a = getAction();
		if (a != null && a.getValue(Action.SELECTED_KEY) instanceof Boolean b)
			a.putValue(Action.SELECTED_KEY, !b);
		super.fireActionPerformed(e);
	}
}
