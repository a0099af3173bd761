/*
 * Loads the words of userdic.txt into a list, where the user adds and deletes them, and saves the
 * list back to the file on OK. The static readers and writer are also used by the spelling check,
 * so both share the file's format: one trimmed word per line, stored sorted. A failed load is
 * remembered, and OK then refuses to save, so the file is not replaced by an empty or partial
 * list.
 */
package com.tf.show.ui.dlg;

import com.tf.common.util.SystemSettings;
import com.tf.show.ShowEditorContext;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Collections;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** Edits the user dictionary: words the spelling check accepts, one a line in userdic.txt of the settings folder. */
public class UserDicDialog extends ShowDialog {
	private final DefaultListModel<String> words = new DefaultListModel<>();
	private final JList<String> list = new JList<>(words);
	private final JTextField word = new JTextField(20);
	private IOException readError;

	public UserDicDialog(ShowEditorContext context) {
		super(context, "User Dictionary");
		try {
			readWordsChecked().forEach(words::addElement);
		} catch (IOException e) {
			readError = e;
		}
		list.setVisibleRowCount(10);
		row("Word:", word);
		row(null, new JScrollPane(list));
		finish(button("Add", this::add), button("Delete", () -> list.getSelectedValuesList().forEach(words::removeElement)));
	}

	/** Shows the dialog (modal). */
	public void open() {
		setVisible(true);
	}

	private void add() {
		String w = word.getText().trim();
		// Blank input and exact duplicates are skipped. The check is case-sensitive, so "Word" and
		// "word" are both kept.
		if (!w.isEmpty() && !words.contains(w))
			words.addElement(w);
		word.setText("");
	}

	@Override
	protected boolean apply() {
		if (readError != null) {
			JOptionPane.showMessageDialog(this, readError.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Text still typed in the field is added before saving, so pressing OK without Add keeps
		// that word.
		add();
		try {
			writeWords(Collections.list(words.elements()));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	private static File file() {
		return new File(SystemSettings.getSettingsDirectory(), "userdic.txt");
	}

	/** The words of the user dictionary, sorted. */
	static TreeSet<String> readWords() {
		// Read errors are swallowed here, so callers that only check spelling get an empty set.
		try {
			return readWordsChecked();
		} catch (IOException e) {
			// an unreadable dictionary counts as empty
			return new TreeSet<>();
		}
	}

	static TreeSet<String> readWordsChecked() throws IOException {
		TreeSet<String> set = new TreeSet<>();
		// A missing file gives an empty set. Blank lines are dropped and the other lines are
		// trimmed.
		if (file().isFile())
			for (String l : Files.readAllLines(file().toPath(), StandardCharsets.UTF_8))
				if (!l.isBlank())
					set.add(l.trim());
		return set;
	}

	static void writeWords(Collection<String> list) throws IOException {
		// The TreeSet sorts the words and drops duplicates, and Files.write creates or truncates
		// the file.
		Files.write(file().toPath(), new TreeSet<>(list), StandardCharsets.UTF_8);
	}
}
