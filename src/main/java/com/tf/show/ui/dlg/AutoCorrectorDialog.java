/*
 * Edits the shared AutoCorrect engine. The check box mirrors the engine's on/off state when the
 * dialog is built. Add stores a Replace/With pair at once. OK stores any pair still typed, then
 * writes the check box back to the engine.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowEditorContext;
import com.tf.xcom.autocorrect.AutoCorrectEngine;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/** AutoCorrect options: turns replacing while typing on or off and adds replacement entries. */
public class AutoCorrectorDialog extends ShowDialog {
	private final JCheckBox enabled = new JCheckBox("Replace text as you type");
	private final JTextField replace = new JTextField(16), with = new JTextField(16);

	public AutoCorrectorDialog(ShowEditorContext context) {
		super(context, "AutoCorrect");
		enabled.setSelected(AutoCorrectEngine.getInstance().isEnabled());
		row(null, enabled);
		row("Replace:", replace);
		row("With:", with);
		finish(button("Add", this::addEntry));
	}

	/** Shows the dialog (modal). */
	public void open() {
		setVisible(true);
	}

	private void addEntry() {
		String r = replace.getText().trim();
		// Replace is trimmed but With is kept as typed. An entry needs both to be non-empty, and
		// the fields are cleared only once it is stored.
		if (!r.isEmpty() && !with.getText().isEmpty()) {
			AutoCorrectEngine.getInstance().addEntry(r, with.getText());
			replace.setText("");
			with.setText("");
		}
	}

	@Override
	protected boolean apply() {
		addEntry();
		AutoCorrectEngine.getInstance().setEnabled(enabled.isSelected());
		return true;
	}
}
