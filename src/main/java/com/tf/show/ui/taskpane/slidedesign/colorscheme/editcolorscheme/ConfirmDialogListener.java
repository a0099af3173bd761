/*
 * Commits the dialog: it adds the custom preview's scheme when the second tab is showing, applies
 * the scheme, calls the scheme model's moveUp, clears the modified flag and hides the dialog.
 */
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
		// Index 1 is the second tab; applyScheme runs on both branches, so this branch only adds
		// the addItem step.
		if (EditColorSchemeDlg.getTabbedPane(parent).getSelectedIndex() == 1) {
			EditColorSchemeDlg.getSchemeList(parent).addItem(EditColorSchemeDlg.getCustomPreview(parent).getColorScheme());
			EditColorSchemeDlg.applyScheme(parent);
		} else {
			EditColorSchemeDlg.applyScheme(parent);
		}

		EditColorSchemeDlg.getSchemeModel(parent).moveUp();
		EditColorSchemeDlg.setModified(parent, false);
		parent.hide();
	}
}
