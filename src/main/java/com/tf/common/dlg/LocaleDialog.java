/*
 * Shows a modal dialog for picking a language and one of its date/time formats, each previewed on
 * the moment the dialog opened. The constructor builds the controls and lays them out, and
 * fillFormats reruns whenever the language changes. Its patterns array stays row-aligned with the
 * list. The caller opens the dialog through showDialog, which returns only after the dialog
 * closes, and then reads the getters. getSelectedPattern needs a selected row, which OK guarantees
 * whenever getResult is 0.
 */
package com.tf.common.dlg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Modal Date and Time dialog: a language, one of its date/time formats shown for now, and whether
 * to insert a field that updates automatically. getResult() is 0 after OK, 1 after cancel.
 */
public class LocaleDialog extends JDialog {
	private final JComboBox<Locale> languages = new JComboBox<>(FormatUtil.LOCALES);
	private final JList<String> formats = new JList<>();
	private final JCheckBox autoUpdate = new JCheckBox(DialogStrings.getString("IDMS_DT_AUTOUPDATE"));
	/**
	 * A single fixed instant, so every language and format previews the same time.
	 */
	private final Date now = new Date();
	private String[] patterns;
	/**
	 * Starts as 1, so closing by Cancel or the window frame reports cancel.
	 */
	private int result = 1;

	private LocaleDialog(Frame owner, Locale locale) {
		super(owner, DialogStrings.getString("IDMS_DT_TITLE"), true);
		// A locale outside FormatUtil.LOCALES is appended to the list so that setSelectedItem
		// below can select it.
		boolean known = false;
		for (Locale l : FormatUtil.LOCALES) {
			known |= l.equals(locale);
		}
		if (!known) {
			languages.addItem(locale);
		}
		// Lists each locale by its display name instead of its toString code.
		languages.setRenderer(new DefaultListCellRenderer() {
			public java.awt.Component getListCellRendererComponent(JList<?> list, Object value, int index,
					boolean selected, boolean focus) {
				return super.getListCellRendererComponent(list, ((Locale) value).getDisplayName(), index, selected, focus);
			}
		});
		languages.addActionListener(e -> fillFormats());
		formats.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		languages.setSelectedItem(locale);
		// Fills the list here as well, so it holds the chosen language's formats before the dialog
		// appears.
		fillFormats();

		JButton ok = new JButton(DialogStrings.getString("IDMS_OK"));
		JButton cancel = new JButton(DialogStrings.getString("IDMS_CANCEL"));
		ok.addActionListener(e -> {
			// With no format selected, OK does nothing, so result 0 always comes with a valid
			// selection.
			if (formats.isSelectionEmpty()) {
				return;
			}
			result = 0;
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel(DialogStrings.getString("IDMS_DT_LANGUAGE")));
		top.add(languages);
		JPanel south = new JPanel(new BorderLayout());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		south.add(autoUpdate, BorderLayout.WEST);
		south.add(buttons, BorderLayout.EAST);
		JPanel main = new JPanel(new BorderLayout(6, 6));
		main.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		main.add(top, BorderLayout.NORTH);
		main.add(new JScrollPane(formats), BorderLayout.CENTER);
		main.add(south, BorderLayout.SOUTH);
		setContentPane(main);
		getRootPane().setDefaultButton(ok);
		setSize(420, 380);
		setLocationRelativeTo(owner);
	}

	private void fillFormats() {
		// Keeps the same row across a language change: if row 3 was selected, row 3 is selected in
		// the new list. With no selection (-1), the first row is selected.
		int sel = Math.max(formats.getSelectedIndex(), 0);
		patterns = FormatUtil.getDateTimePatterns(getSelectedLocale());
		String[] items = new String[patterns.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = new SimpleDateFormat(patterns[i], getSelectedLocale()).format(now);
		}
		formats.setListData(items);
		formats.setSelectedIndex(sel);
	}

	/** Shows the dialog for the given language and returns it once closed. */
	public static LocaleDialog showDialog(Frame owner, Locale locale, int appType) {
		LocaleDialog d = new LocaleDialog(owner, locale);
		// The dialog is modal, so this call blocks until dispose runs.
		d.setVisible(true);
		return d;
	}

	public int getResult() {
		return result;
	}

	public Locale getSelectedLocale() {
		return (Locale) languages.getSelectedItem();
	}

	/** The chosen format applied to the current date and time. */
	public String getSelectedText() {
		return formats.getSelectedValue();
	}

	public int getSelectedIndex() {
		return formats.getSelectedIndex();
	}

	public String getSelectedPattern() {
		// Throws when no row is selected, because the index is -1.
		return patterns[getSelectedIndex()];
	}

	public boolean isAutoUpdate() {
		return autoUpdate.isSelected();
	}
}
