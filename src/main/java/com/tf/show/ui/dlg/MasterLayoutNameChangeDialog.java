/*
 * Fills a text field with the current page's name; on OK it trims the entered name and, when the
 * name is non-empty and new, sets it through changeState.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.doc.ShowDocument2;

import javax.swing.JTextField;

/** Renames the master or layout shown in master view. */
public class MasterLayoutNameChangeDialog extends ShowDialog {
	private final ShowDocument2 page;
	private final JTextField name = new JTextField(24);

	public MasterLayoutNameChangeDialog(ShowEditorContext context) {
		super(context, "Rename Master");
		page = context.getEditorUI().getCurrentSlide();
		name.setText(page == null ? "" : page.getName());
		row(page != null && page.isLayout() ? "Layout name:" : "Master name:", name);
		finish();
	}

	@Override
	protected boolean apply() {
		String s = name.getText().trim();
		if (page == null || s.isEmpty() || s.equals(page.getName()))
			return !s.isEmpty();
		changeState(page, () -> page.setName(s));
		return true;
	}
}
