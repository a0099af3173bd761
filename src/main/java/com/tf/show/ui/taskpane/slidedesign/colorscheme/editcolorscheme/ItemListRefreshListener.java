/*
 * On an action, calls moveLeft on the dialog's scheme list. The class holds only its dialog and
 * forwards the event.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemListRefreshListener implements ActionListener {
	final EditColorSchemeDlg dlg;

	ItemListRefreshListener(EditColorSchemeDlg dlg) {
		this.dlg = dlg;
	}
	
	public void actionPerformed(ActionEvent e) {
		EditColorSchemeDlg.getSchemeList(dlg).moveLeft();
	}
}
