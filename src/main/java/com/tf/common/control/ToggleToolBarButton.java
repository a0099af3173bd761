package com.tf.common.control;

import java.awt.Insets;

/** Flat toolbar toggle button: the border shows on rollover and while selected. */
public class ToggleToolBarButton extends TFToggleButton {

	public ToggleToolBarButton() {
		setRolloverEnabled(true);
		setMargin(new Insets(1, 1, 1, 1));
	}
}
