package com.tf.common.control;

/** Context menu built from actions by a menu builder. */
public class ControlPopupMenu extends ContextMenu {

	public ControlPopupMenu() {
	}

	public ControlPopupMenu(String label) {
		super(label);
	}
}
