/*
 * Opens the dialog's colour chooser on an action, leaving all the work to
 * EditColorSchemeDlg.openColorChooser.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogUpdateListener implements ActionListener {
	final EditColorSchemeDlg parent;

	DialogUpdateListener(EditColorSchemeDlg parent) {
		this.parent = parent;
	}
	
	public void actionPerformed(ActionEvent e) {
        EditColorSchemeDlg.openColorChooser(parent);
	}
}
