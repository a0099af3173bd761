/*
 * Adds the custom preview's colour scheme to the dialog's scheme list when an action fires, and
 * selects the new entry if the list accepts it.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import com.tf.show.ui.taskpane.ColorSchemeChangeType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddSchemeListener implements ActionListener {
	final EditColorSchemeDlg parent;

	AddSchemeListener(EditColorSchemeDlg parent) {
		this.parent = parent;
	}
	
	public void actionPerformed(ActionEvent e) {
		// When addItem returns false, the current selection is left unchanged.
		if (EditColorSchemeDlg.getSchemeList(parent).addItem(EditColorSchemeDlg.getCustomPreview(parent).getColorScheme())) {
			EditColorSchemeDlg.getSchemeList(parent).selectIndex(EditColorSchemeDlg.getSchemeList(parent).getItems().size()-1, ColorSchemeChangeType.SELECTED);
		}
	}
}
