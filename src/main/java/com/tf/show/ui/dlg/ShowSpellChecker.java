package com.tf.show.ui.dlg;

import com.tf.common.util.SystemSettings;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.text.TextTransferData;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

/**
 * Checks the spelling of every slide's text against a word list (setting spell.dictionary, else the system's
 * /usr/share/dict/words) and the user dictionary, and steps through the unknown words.
 */
public class ShowSpellChecker extends ShowDialog {
	private static final Pattern WORD = Pattern.compile("\\p{L}+(?:'\\p{L}+)*");
	private static Set<String> dictionary;

	/** An unknown word in a text. */
	private static final class Miss {
		final ShowDocument2 slide;
		final DrawingShape shape;
		final TextTransferData text;
		int start;
		final String word;

		Miss(ShowDocument2 slide, DrawingShape shape, TextTransferData text, int start, String word) {
			this.slide = slide;
			this.shape = shape;
			this.text = text;
			this.start = start;
			this.word = word;
		}
	}

	private final List<Miss> misses = new ArrayList<>();
	private final Set<String> ignored = new HashSet<>(), userWords = UserDicDialog.readWords();
	private final JLabel notFound = new JLabel(" ");
	private final JTextField changeTo = new JTextField(20);
	private final DefaultListModel<String> suggestions = new DefaultListModel<>();
	private final JList<String> suggestionList = new JList<>(suggestions);

	public ShowSpellChecker(ShowEditorContext context) {
		super(context, "Spelling");
		suggestionList.setVisibleRowCount(6);
		suggestionList.addListSelectionListener(e -> {
			if (suggestionList.getSelectedValue() != null)
				changeTo.setText(suggestionList.getSelectedValue());
		});
		row("Not in dictionary:", notFound);
		row("Change to:", changeTo);
		JScrollPane list = row("Suggestions:", new JScrollPane(suggestionList));
		list.setMinimumSize(list.getPreferredSize()); // keeps its rows when a longer word widens the form
		finish(button("Ignore", () -> next(false)), button("Ignore All", () -> {
			ignored.add(misses.get(0).word);
			next(false);
		}), button("Add", this::addWord), button("Change", () -> next(true)));
	}

	/** The word list, read once: the installed one, else the common words the program ships. */
	private static synchronized Set<String> dictionary() {
		if (dictionary == null) {
			dictionary = new HashSet<>();
			File f = new File(SystemSettings.get("spell.dictionary", "/usr/share/dict/words"));
			try (java.io.InputStream in = f.isFile() ? new java.io.FileInputStream(f) : ShowSpellChecker.class.getResourceAsStream("words.txt")) {
				for (String l : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"))
					dictionary.add(l.trim().toLowerCase());
			} catch (IOException e) {
				// no readable word list: nothing can be checked
			}
		}
		return dictionary;
	}

	private boolean known(String w) {
		String l = w.toLowerCase();
		return dictionary().contains(l) || dictionary().contains(l.replace("'s", "")) || userWords.contains(w) || userWords.contains(l)
				|| ignored.contains(w) || w.length() == 1 || w.equals(w.toUpperCase());
	}

	/** Collects the unknown words of all slides in order. */
	public void check() {
		misses.clear();
		if (dictionary().isEmpty())
			return;
		for (ShowDocument2 slide : context().getShowDocument().getSlides())
			for (DrawingShape s : slide.getShapeList())
				for (TextTransferData t : textsOf(s))
					try {
						Matcher m = WORD.matcher(t.getText(0, t.getLength()));
						while (m.find())
							if (!known(m.group()))
								misses.add(new Miss(slide, s, t, m.start(), m.group()));
					} catch (BadLocationException e) {
						throw new IllegalStateException(e);
					}
	}

	/** Reports the result of check(): steps through the unknown words, or says that there are none. */
	public void showResults() {
		if (dictionary().isEmpty())
			JOptionPane.showMessageDialog(getOwner(), "No spelling dictionary is installed.", getTitle(), JOptionPane.INFORMATION_MESSAGE);
		else if (misses.isEmpty())
			JOptionPane.showMessageDialog(getOwner(), "The spelling check is complete.", getTitle(), JOptionPane.INFORMATION_MESSAGE);
		else {
			showMiss();
			setVisible(true);
		}
	}

	private void addWord() {
		userWords.add(misses.get(0).word);
		try {
			userWords.addAll(UserDicDialog.readWordsChecked()); // an unreadable dictionary is not overwritten
			UserDicDialog.writeWords(userWords);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		next(false);
	}

	/** Changes the current word (when asked), then moves to the next unknown word; closes after the last. */
	private void next(boolean change) {
		Miss m = misses.remove(0);
		if (change && !changeTo.getText().isEmpty()) {
			try {
				m.text.replace(m.start, m.word.length(), changeTo.getText(), m.text.getCharacterElement(m.start).getAttributes());
			} catch (BadLocationException e) {
				throw new IllegalStateException(e);
			}
			for (Miss o : misses)
				if (o.text == m.text)
					o.start += changeTo.getText().length() - m.word.length();
			changed(m.slide);
		}
		misses.removeIf(o -> known(o.word));
		if (misses.isEmpty()) {
			dispose();
			JOptionPane.showMessageDialog(getOwner(), "The spelling check is complete.", getTitle(), JOptionPane.INFORMATION_MESSAGE);
		} else
			showMiss();
	}

	/** Shows the first unknown word, selected on its slide, with suggestions. */
	private void showMiss() {
		Miss m = misses.get(0);
		notFound.setText(m.word);
		suggestions.clear();
		boolean capital = Character.isUpperCase(m.word.charAt(0));
		for (String s : suggest(m.word.toLowerCase()))
			suggestions.addElement(capital ? Character.toUpperCase(s.charAt(0)) + s.substring(1) : s);
		changeTo.setText(suggestions.isEmpty() ? m.word : suggestions.get(0));
		if (m.slide != currentSlide())
			context().getEditorUI().getThumbnailPane().setSelectedSlide(m.slide);
		DrawingSelection sel = new DrawingSelection();
		sel.add(m.shape);
		editor().setSelection(sel);
		if (!(m.shape instanceof Beltran))
			editor().startTextEdit(m.shape).getTextEditor().select(m.start, m.start + m.word.length());
	}

	/** Dictionary words one edit (delete, swap, replace, insert) away, at most eight. */
	private static Set<String> suggest(String w) {
		Set<String> out = new LinkedHashSet<>();
		for (int i = 0; i <= w.length() && out.size() < 8; i++) {
			String a = w.substring(0, i), b = w.substring(i);
			List<String> c = new ArrayList<>();
			if (!b.isEmpty())
				c.add(a + b.substring(1));
			if (b.length() > 1)
				c.add(a + b.charAt(1) + b.charAt(0) + b.substring(2));
			for (char ch = 'a'; ch <= 'z'; ch++) {
				if (!b.isEmpty())
					c.add(a + ch + b.substring(1));
				c.add(a + ch + b);
			}
			for (String s : c)
				if (out.size() < 8 && !s.equals(w) && dictionary().contains(s))
					out.add(s);
		}
		return out;
	}
}
