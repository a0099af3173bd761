package com.tf.common.control;

/** Plain text command button of the task panes. */
public class CommandButton extends TFButton {

	public CommandButton(String text) {
		super(text, null);
	}
}
