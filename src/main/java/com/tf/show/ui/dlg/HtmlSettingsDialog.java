/*
 * Loads the stored frame layout and export type into two combo boxes; on OK it writes the chosen
 * values back and saves them.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowEditorContext;
import com.tf.show.filter.htmlwriter.HtmlWriterSettings;

import javax.swing.JComboBox;

/** The HTML setting dialog of a Web Page save: the frame layout and the export type, kept in htmlwriter.ini. */
public class HtmlSettingsDialog extends ShowDialog {
	private final HtmlWriterSettings settings = new HtmlWriterSettings(true);
	/**
	 * These names are fixed; a stored layout that is not in this list leaves the non-editable
	 * combo box's selection unchanged.
	 */
	private final JComboBox<String> layout = new JComboBox<>(new String[] { "default", "nos", "ndx", "blog", "nhn", "tfoutline", "tfblog" });
	private final JComboBox<String> type = new JComboBox<>(new String[] { "Image", "VML" });

	public HtmlSettingsDialog(ShowEditorContext context) {
		super(context, "HTML Settings");
		layout.setSelectedItem(settings.getFrameLayout());
		type.setSelectedItem(settings.getExportType());
		row("Frame layout:", layout);
		row("Export type:", type);
		finish();
	}

	@Override
	protected boolean apply() {
		settings.setFrameLayout((String) layout.getSelectedItem());
		settings.setExportType((String) type.getSelectedItem());
		// Without this call the setters alone would only change this settings object.
		settings.save();
		return true;
	}
}
