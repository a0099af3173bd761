/*
 * On an action, calls moveRight on the dialog's scheme list. The class holds only its dialog and
 * forwards the event.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemListClearListener implements ActionListener {
	final EditColorSchemeDlg dlg;

	ItemListClearListener(EditColorSchemeDlg dlg) {
		this.dlg = dlg;
	}
	
	public void actionPerformed(ActionEvent e) {
		EditColorSchemeDlg.getSchemeList(dlg).moveRight();
	}
}
