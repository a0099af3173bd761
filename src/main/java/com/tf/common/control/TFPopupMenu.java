/*
 * Popup menu built either without a label or with the given label.
 */
package com.tf.common.control;

import javax.swing.JPopupMenu;

/** Base popup menu. */
public class TFPopupMenu extends JPopupMenu {

	public TFPopupMenu() {
	}

	public TFPopupMenu(String label) {
		super(label);
	}
}
