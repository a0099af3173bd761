/*
 * Hides the owning colour scheme dialog on an action, without touching its scheme list or modified
 * flag.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelDialogListener implements ActionListener {
	final EditColorSchemeDlg parent;

	/**
	 * Constructor
	 */
	CancelDialogListener(EditColorSchemeDlg parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		parent.hide();
	}
}
