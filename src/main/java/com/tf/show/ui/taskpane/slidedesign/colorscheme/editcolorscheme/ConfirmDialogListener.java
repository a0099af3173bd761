package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmDialogListener implements ActionListener {
	final EditColorSchemeDlg parent;

	/**
	 * Constructor
	 */
	ConfirmDialogListener(EditColorSchemeDlg parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		// On tab 1 the custom preview color is added to the list before the scheme is applied.
		if (parent.mainTab.getSelectedIndex() == 1) {
			parent.itemList.addItem(parent.getCustomPreview().getColor());
			parent.applyScheme();
		} else {
			parent.applyScheme();
		}

		// schemeChanged is cleared before hiding.
		parent.editedScheme.moveUp();
		parent.schemeChanged = false;
		parent.hide();
	}
}
