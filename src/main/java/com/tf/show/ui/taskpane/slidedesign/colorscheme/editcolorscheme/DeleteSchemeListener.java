/*
 * Removes the selected scheme from the dialog's scheme list. If nothing is removed, a warning
 * dialog is shown; otherwise the dialog is told about the list's new selection and the list is
 * redrawn.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import com.tf.show.ui.taskpane.SlideSelectionEvent;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class DeleteSchemeListener implements ActionListener {
	final EditColorSchemeDlg parent;

	DeleteSchemeListener(EditColorSchemeDlg parent) {
		this.parent = parent;
	}
	
	public void actionPerformed(ActionEvent e) {
		// A false result means the list kept the item, and the user is warned instead.
		boolean removedItem = EditColorSchemeDlg.getSchemeList(parent).removeSelectedItem();
		if (!removedItem) {
			ShowUtil.showMessageDialog((Component) EditColorSchemeDlg.getShowContext(parent), ShowUtil.getTitle(), 
					parent.localize("IDS_DLG_EDITCOLORSCHEME_DELSCHEME_WARNING"),
					JOptionPane.WARNING_MESSAGE, JOptionPane.CLOSED_OPTION);
		} else {
			// Passing the selected index after removal lets the dialog update itself as though
			// that item had just been chosen.
			parent.slideSelected(new SlideSelectionEvent(EditColorSchemeDlg.getSchemeList(parent), EditColorSchemeDlg.getSchemeList(parent).getSelectedIndex()));
			EditColorSchemeDlg.getSchemeList(parent).updateUI();
		}
	}
}
