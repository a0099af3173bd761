/*
 * Opens the color scheme editing dialog for the pane passed as scheme, using the show context of
 * manager's owner. The action's name is the localized edit-button label.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme;

import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme.EditColorSchemeDlg;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action that opens the dialog for editing a color scheme.
 */
class EditSchemeAction extends AbstractAction {
	final ColorSchemePane manager;
	private ColorSchemePane scheme = null;
	public EditSchemeAction(ColorSchemePane manager, ColorSchemePane scheme) {
		super();
		this.manager = manager;
		this.putValue(NAME, TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_BUTTON_EDIT"));
		this.scheme = scheme;
	}
	
	public void actionPerformed(ActionEvent e) {
		// A new dialog is built on each invocation.
		EditColorSchemeDlg colorDlg = new EditColorSchemeDlg(ColorSchemePane.getOwner(manager).getShowContext(), scheme);
		colorDlg.show();
	}
}
