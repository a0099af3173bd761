/*
 * On an action, calls moveUp on the dialog's scheme list. The class only forwards the event.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemListResetListener implements ActionListener {
	final EditColorSchemeDlg dlg;

	ItemListResetListener(EditColorSchemeDlg dlg) {
		this.dlg = dlg;
	}
	
	public void actionPerformed(ActionEvent e) {
		EditColorSchemeDlg.getSchemeList(dlg).moveUp();
	}
}
