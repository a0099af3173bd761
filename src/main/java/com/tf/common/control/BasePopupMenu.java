package com.tf.common.control;

/** Base of the application's own popup menus. */
public class BasePopupMenu extends ControlPopupMenu {

	public BasePopupMenu() {
	}

	public BasePopupMenu(String label) {
		super(label);
	}
}
