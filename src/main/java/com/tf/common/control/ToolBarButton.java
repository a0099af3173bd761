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
}
