package com.tf.common.control;

import javax.swing.Action;
import javax.swing.Icon;

/** Push button used by toolbars and panes; a ControlButton with the default margins. */
public class TFButton extends ControlButton {

	public TFButton() {
	}

	public TFButton(String text, Icon icon) {
		super(text, icon);
	}

	public TFButton(Action action) {
		super(action);
	}
}
