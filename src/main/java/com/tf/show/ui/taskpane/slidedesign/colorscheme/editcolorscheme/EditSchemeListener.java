/*
 * Copies the custom preview scheme's colours into the scheme model, calls its moveUp, disables
 * both preview buttons and marks the dialog as modified.
 */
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
		EditColorSchemeDlg.getSchemeModel(parent).setItems(EditColorSchemeDlg.getCustomPreview(parent).getColorScheme().getColors());
		EditColorSchemeDlg.getSchemeModel(parent).moveUp();
		// This listener does not re-enable either button; that is left to other code paths.
		EditColorSchemeDlg.getStandardPreviewButton(parent).setEnabled(false);
		EditColorSchemeDlg.getCustomPreviewButton(parent).setEnabled(false);
		EditColorSchemeDlg.setModified(parent, true);
	}
}
