/*
 * On an action, calls moveDown on the dialog's scheme list. The class holds only its dialog and
 * forwards the event.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemListCommitListener implements ActionListener {
	final EditColorSchemeDlg dlg;

	ItemListCommitListener(EditColorSchemeDlg dlg) {
		this.dlg = dlg;
	}
	
	public void actionPerformed(ActionEvent e) {
		EditColorSchemeDlg.getSchemeList(dlg).moveDown();
	}
}
