package com.tf.show.ui.taskpane.slidedesign.colorscheme;

import javax.swing.Action;
import javax.swing.JMenuItem;

class SchemeMenuItem extends JMenuItem {
	final ColorSchemePanel panel;
	SchemeMenuItem(ColorSchemePanel panel, Action a) {
		super(a);
		this.panel = panel;
	}
	
	/**
	 * Returns the currently selected index of the item for which this menu item was created
	 * @return The index of the item, or -1 if none is selected
	 */
	int getIndex() {
		// Reads the panel's selection at call time, not when the item was made, so it reflects the
		// latest mouse move.
		return ColorSchemePanel.getSelectedIndex(panel);
	}
}
