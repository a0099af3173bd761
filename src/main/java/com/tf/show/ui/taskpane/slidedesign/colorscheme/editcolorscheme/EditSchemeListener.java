package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditSchemeListener implements ActionListener {
	final EditColorSchemeDlg parent;

	/**
	 * Constructor
	 */
	EditSchemeListener(EditColorSchemeDlg parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		// Copies the preview colors into editedScheme.
		parent.editedScheme.setItems(parent.getCustomPreview().getColor().getColors());
		parent.editedScheme.moveUp();
		// The buttons are disabled so the edit cannot be started again.
		parent.getEditSchemeButton().setEnabled(false);
		parent.getCustomPreviewButton().setEnabled(false);
		parent.schemeChanged = true;
	}
}
