/*
 * On an action, selects the scheme list's focused index as a SELECTED change and repaints the
 * list, so the item holding the focus becomes the selection.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tf.show.ui.taskpane.ColorSchemeChangeType;

class SelectCurrentItemListener implements ActionListener {
	final EditColorSchemeDlg dlg;

	SelectCurrentItemListener(EditColorSchemeDlg dlg) {
		this.dlg = dlg;
	}
	
	public void actionPerformed(ActionEvent e) {
		EditColorSchemeDlg.getSchemeList(dlg).selectIndex(EditColorSchemeDlg.getSchemeList(dlg).getFocusedIndex(), ColorSchemeChangeType.SELECTED);
		EditColorSchemeDlg.getSchemeList(dlg).repaint();
	}
}
