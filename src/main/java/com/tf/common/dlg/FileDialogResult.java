/*
 * Holds a file's document properties in a map and shows them in a modal Properties dialog, with
 * read-only facts about the file on top and one text field per KEYS entry below. OK copies every
 * field back into the map and sets approved. Cancel, or closing the window, leaves the map
 * untouched.
 */
package com.tf.common.dlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The document properties of a file: the caller fills them with setProperty, showDialog() lets the
 * user edit them, and after OK (isApproved) the caller reads them back with getProperty.
 * Keys: title, subject, creator, keywords, category, description.
 */
public class FileDialogResult {
	/**
	 * The order of the keys sets the order of the fields, and each key in upper case picks its
	 * label, e.g. title gives IDMS_PR_TITLE.
	 */
	public static final String[] KEYS = { "title", "subject", "creator", "keywords", "category", "description" };

	private final Component parent;
	private final File file;
	private final Map<String, String> values = new LinkedHashMap<>();
	private boolean approved;

	public FileDialogResult(Component parent, File file) {
		this.parent = parent;
		this.file = file;
	}

	public void setProperty(String key, String value) {
		values.put(key, value);
	}

	public String getProperty(String key) {
		return values.get(key);
	}

	public boolean isApproved() {
		return approved;
	}

	/** Shows the modal Properties dialog: file facts and the editable summary fields. */
	public void showDialog() {
		JDialog dlg = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent),
				DialogStrings.getString("IDMS_PR_DIALOG", file.getName()));
		dlg.setModal(true);
		dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		JPanel grid = new JPanel(new GridLayout(0, 2, 6, 4));
		DateFormat df = DateFormat.getDateTimeInstance();
		// Size and date stay blank when the file does not exist; the size uses the default
		// locale's grouping, e.g. 1234567 shows as 1,234,567 in US English.
		String[][] facts = { { "IDMS_PR_NAME", file.getName() }, { "IDMS_PR_LOCATION", file.getParent() },
				{ "IDMS_PR_SIZE", file.exists() ? String.format("%,d", file.length()) : "" },
				{ "IDMS_PR_MODIFIED", file.exists() ? df.format(new Date(file.lastModified())) : "" } };
		for (String[] f : facts) {
			grid.add(new JLabel(DialogStrings.getString(f[0])));
			grid.add(new JLabel(f[1]));
		}
		JTextField[] fields = new JTextField[KEYS.length];
		for (int i = 0; i < KEYS.length; i++) {
			// A key that was never set gives null text, which shows as an empty field.
			fields[i] = new JTextField(getProperty(KEYS[i]), 28);
			grid.add(new JLabel(DialogStrings.getString("IDMS_PR_" + KEYS[i].toUpperCase())));
			grid.add(fields[i]);
		}
		JButton ok = new JButton(DialogStrings.getString("IDMS_OK"));
		JButton cancel = new JButton(DialogStrings.getString("IDMS_CANCEL"));
		// Empty fields are stored as empty strings, replacing any earlier value.
		ok.addActionListener(e -> {
			for (int i = 0; i < KEYS.length; i++) {
				values.put(KEYS[i], fields[i].getText());
			}
			approved = true;
			dlg.dispose();
		});
		cancel.addActionListener(e -> dlg.dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		JPanel main = new JPanel(new BorderLayout(6, 6));
		main.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		main.add(grid, BorderLayout.CENTER);
		main.add(buttons, BorderLayout.SOUTH);
		dlg.setContentPane(main);
		// Pressing Enter triggers OK.
		dlg.getRootPane().setDefaultButton(ok);
		dlg.pack();
		dlg.setLocationRelativeTo(parent);
		// Reset just before the modal setVisible, which returns only after the dialog closes, so
		// isApproved reflects this showing alone.
		approved = false;
		dlg.setVisible(true);
	}
}
