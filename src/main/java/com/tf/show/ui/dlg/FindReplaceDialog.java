package com.tf.show.ui.dlg;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.show.ShowEditorContext;
import com.tf.show.common.ShowEditListener;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.text.ShowTextBlock;
import com.tf.show.undo.ShowUndoManager;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.text.TextDocumentView;
import com.tf.showviewer.text.TextTransferData;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

/** The Find and Replace dialog: searches the text of every slide's shapes and table cells, one instance per editor. */
public class FindReplaceDialog extends JDialog implements ShowEditListener {
	/** A text to search: the page and shape it belongs to. */
	private record Target(ShowDocument2 slide, DrawingShape shape, TextTransferData text) {
	}

	private final ShowEditorContext context;
	private final JTextField findField = new JTextField(24), replaceField = new JTextField(24);
	private final JCheckBox matchCase = new JCheckBox("Match case"), wholeWord = new JCheckBox("Find whole words only");
	private final JLabel replaceLabel = new JLabel("Replace with:");
	private final JButton replace = new JButton("Replace"), replaceAll = new JButton("Replace All");
	private boolean findMode = true;
	/** The last match: its text and range (null before the first search). */
	private TextTransferData matchText;
	private int matchStart, matchEnd;

	public FindReplaceDialog(ShowEditorContext context, boolean modal) {
		super(ShowDialog.ownerOf(context), "Find", modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		this.context = context;
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		fields.add(new JLabel("Find what:"));
		fields.add(findField);
		fields.add(replaceLabel);
		fields.add(replaceField);
		fields.add(matchCase);
		fields.add(wholeWord);
		JPanel buttons = new JPanel(new GridLayout(0, 1, 4, 4));
		JButton next = ShowDialog.button("Find Next", this::findNext);
		buttons.add(next);
		buttons.add(replace);
		buttons.add(replaceAll);
		buttons.add(ShowDialog.button("Close", () -> setVisible(false)));
		replace.addActionListener(e -> replace());
		replaceAll.addActionListener(e -> replaceAll());
		JPanel p = new JPanel(new BorderLayout(8, 8));
		p.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 8, 8, 8));
		p.add(fields, BorderLayout.CENTER);
		p.add(buttons, BorderLayout.EAST);
		setContentPane(p);
		getRootPane().setDefaultButton(next);
		setFindMode(true);
	}

	/** Whether only Find is offered (no replace controls). */
	public boolean isFindMode() {
		return findMode;
	}

	/** Switches between Find (true) and Replace (false). */
	public void setFindMode(boolean find) {
		findMode = find;
		setTitle(find ? "Find" : "Replace");
		replaceLabel.setVisible(!find);
		replaceField.setVisible(!find);
		replace.setVisible(!find);
		replaceAll.setVisible(!find);
	}

	/** Readies the dialog for showing: a selection of one line of edited text becomes the search text. */
	public void prepare() {
		TextDocumentView p = editingPane();
		String sel = p == null ? null : p.getSelectedText();
		if (sel != null && !sel.isEmpty() && sel.indexOf('\n') < 0)
			findField.setText(sel);
		findField.selectAll();
		findField.requestFocusInWindow();
	}

	private TextDocumentView editingPane() {
		ShowTextBlock b = context.getEditorUI().getDrawingEditor().getActiveTextBlock();
		return b == null ? null : b.getTextEditor();
	}

	/** All searchable texts in slide order. */
	private List<Target> targets() {
		List<Target> list = new ArrayList<>();
		for (ShowDocument2 slide : context.getShowDocument().getSlides())
			for (DrawingShape s : slide.getShapeList())
				for (TextTransferData t : ShowDialog.textsOf(s))
					list.add(new Target(slide, s, t));
		return list;
	}

	private static String textOf(TextTransferData t) {
		try {
			return t.getText(0, t.getLength());
		} catch (BadLocationException e) {
			return "";
		}
	}

	/** The start of the next match of the search text in s from index from, or -1. */
	private int indexIn(String s, int from) {
		String f = findField.getText();
		if (!matchCase.isSelected()) {
			s = s.toLowerCase();
			f = f.toLowerCase();
		}
		for (int i = s.indexOf(f, from); i >= 0; i = s.indexOf(f, i + 1)) {
			boolean before = i == 0 || !Character.isLetterOrDigit(s.charAt(i - 1));
			boolean after = i + f.length() >= s.length() || !Character.isLetterOrDigit(s.charAt(i + f.length()));
			if (!wholeWord.isSelected() || before && after)
				return i;
		}
		return -1;
	}

	/** Finds and shows the next match after the last one (or after the caret), wrapping around once; without a search text it opens the dialog. */
	public void findNext() {
		if (findField.getText().isEmpty()) {
			if (!isVisible()) {
				prepare();
				pack();
				setLocationRelativeTo(getOwner());
				setVisible(true);
			}
			return;
		}
		List<Target> list = targets();
		if (list.isEmpty())
			return;
		int first = -1, from = 0;
		TextDocumentView p = editingPane();
		Object at = matchText != null ? matchText : p != null ? p.getDocument() : null;
		for (int i = 0; i < list.size() && first < 0; i++)
			if (list.get(i).text() == at) {
				first = i;
				from = matchText != null ? matchEnd : p.getSelectionEnd();
			}
		for (int i = 0; i < list.size() && first < 0; i++)
			if (list.get(i).slide() == context.getEditorUI().getCurrentSlide())
				first = i;
		first = Math.max(0, first);
		for (int n = 0; n <= list.size(); n++) {
			Target t = list.get((first + n) % list.size());
			int i = indexIn(textOf(t.text()), n == 0 ? from : 0);
			if (i >= 0 && (n < list.size() || i < from)) {
				show(t, i, i + findField.getText().length());
				return;
			}
		}
		matchText = null;
		Toolkit.getDefaultToolkit().beep();
		JOptionPane.showMessageDialog(isVisible() ? this : getOwner(), "The search item was not found.", getTitle(), JOptionPane.INFORMATION_MESSAGE);
	}

	/** Goes to the slide of the match and selects it: in the shape's text, or the table holding it. */
	private void show(Target t, int start, int end) {
		matchText = t.text();
		matchStart = start;
		matchEnd = end;
		if (t.slide() != context.getEditorUI().getCurrentSlide())
			context.getEditorUI().getThumbnailPane().setSelectedSlide(t.slide());
		DrawingEditor ed = context.getEditorUI().getDrawingEditor();
		DrawingSelection sel = new DrawingSelection();
		sel.add(t.shape());
		ed.setSelection(sel);
		if (t.shape() instanceof Beltran)
			return;
		TextDocumentView p = editingPane();
		if (p == null || p.getDocument() != t.text())
			p = ed.startTextEdit(t.shape()).getTextEditor();
		p.select(start, end);
	}

	/** Replaces the current match, if it is still there, and finds the next one. */
	private void replace() {
		if (matchText != null && matchEnd <= matchText.getLength() && indexIn(textOf(matchText), matchStart) == matchStart) {
			replaceAt(matchText, matchStart);
			matchEnd = matchStart + replaceField.getText().length();
			context.getEditorUI().getDrawingEditor().repaint();
		}
		findNext();
	}

	private void replaceAt(TextTransferData t, int at) {
		try {
			t.replace(at, findField.getText().length(), replaceField.getText(), t.getCharacterElement(at).getAttributes());
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
		context.getShowDocument().setModified(true);
	}

	/** Replaces every match in the presentation as one undo step and reports the count. */
	private void replaceAll() {
		if (findField.getText().isEmpty())
			return;
		context.getEditorUI().getDrawingEditor().endTextEdit();
		ShowUndoManager undo = context.getUndoManager();
		undo.beginCompound();
		int count = 0;
		try {
			for (Target t : targets()) {
				boolean hit = false;
				for (int at = indexIn(textOf(t.text()), 0); at >= 0; at = indexIn(textOf(t.text()), at + replaceField.getText().length())) {
					replaceAt(t.text(), at);
					count++;
					hit = true;
				}
				if (hit)
					context.getDocumentController().fireSlideModified(t.slide(), -1);
			}
		} finally {
			undo.endCompound();
		}
		matchText = null;
		context.getEditorUI().getDrawingEditor().repaint();
		JOptionPane.showMessageDialog(this, count == 0 ? "The search item was not found." : count + " replacement(s) made.", getTitle(),
				JOptionPane.INFORMATION_MESSAGE);
	}
}
