package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JMenu;

/** Submenu whose text and icon come from an Action. */
public class ControlMenu extends JMenu {

	public ControlMenu(Action action) {
		super(action);
	}
}
