package com.tf.common.control;

/** Context (right-click) menu of a view. */
public class ContextMenu extends PopupPanel {

	public ContextMenu() {
	}

	public ContextMenu(String label) {
		super(label);
	}
}
