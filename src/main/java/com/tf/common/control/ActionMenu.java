package com.tf.common.control;

import javax.swing.Action;

/** Submenu built from an Action; its action command identifies it among sibling menus. */
public class ActionMenu extends ControlMenu {

	public ActionMenu(Action action) {
		super(action);
	}
}
