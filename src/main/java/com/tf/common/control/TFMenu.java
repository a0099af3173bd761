/*
 * Submenu labelled with the given text, passed straight to JMenu.
 */
package com.tf.common.control;

import javax.swing.JMenu;

/** Plain text submenu. */
public class TFMenu extends JMenu {

	public TFMenu(String text) {
		super(text);
	}
}
