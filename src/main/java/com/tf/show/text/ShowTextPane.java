package com.tf.show.text;

import com.tf.show.common.DropTargetHandler;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.text.TextElement;
import com.tf.showviewer.text.TextRunProperties;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.text.TextUtil;
import com.tf.showviewer.ui.TextAttributes;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

/** A text pane of the editor over show text: selection attributes for the toolbars, and dropped text insertion. */
public class ShowTextPane extends TextRunProperties {
	/** The drop target of this pane; a drop inserts at its drop location. */
	protected DropTargetHandler dropTarget;

	public ShowTextPane(TextTransferData document) {
		super(document);
	}

	/** The editor base pane this pane sits in, or null. */
	public EditorBasePane getBasePane() {
		return (EditorBasePane) SwingUtilities.getAncestorOfClass(EditorBasePane.class, this);
	}

	/** The character and paragraph attributes over the selection (at the caret when nothing is selected). */
	public TextAttributes getSelectionAttributes() {
		TextTransferData doc = getDocument();
		TextAttributes attr = new TextAttributes();
		attr.clear();
		attr.setDepth(4);
		for (int i = getSelectionStart(); i <= getSelectionEnd(); i++)
			attr.setRange(doc.getCharacterElement(Math.max(hasSelection() ? getSelectionStart() : 0, i - 1)).getAttribute(), doc.getParagraphElement(i).getAttribute());
		attr.setEnabled(true);
		return attr;
	}

	public TextAttributes getTextAttributes() {
		return getSelectionAttributes();
	}

	/** Deletes the selected text. */
	public void removeSelection() {
		deleteSelection();
	}

	/** Shows the caret and selection again at their place (after the pane became the edited one). */
	public void refreshCaret() {
		requestFocusInWindow();
		getCaret().setVisible(true);
		getCaret().setSelectionVisible(true);
	}

	public boolean hasSelection() {
		return getSelectionStart() != getSelectionEnd();
	}

	private boolean isDropping() {
		return dropTarget != null && dropTarget.hasDropLocation();
	}

	/** Where dropped or inserted data goes: the drop location while dropping, else the selection start. */
	protected int getInsertionIndex() {
		if (isDropping()) {
			int i = viewToModel2D(dropTarget.getDropLocation());
			if (i >= 0)
				return i;
		}
		return getSelectionStart();
	}

	/** Inserts styled text with its character and paragraph attributes. */
	public void insertTransferData(TextTransferData data, int action) {
		int at = getInsertionIndex();
		if (!isDropping() && hasSelection()) {
			replaceSelection("");
			at = getSelectionStart();
		}
		TextTransferData doc = getDocument();
		int len = data.getLength();
		try {
			for (int pos = 0; pos < len; ) {
				TextElement e = data.getCharacterElement(pos);
				int end = Math.min(e.getEndOffset(), len);
				doc.insertString(at + pos, data.getText(pos, end - pos), e.getAttributes().copyAttributes());
				pos = end;
			}
		} catch (BadLocationException e) {
			throw new IllegalArgumentException(e);
		}
		for (int pos = 0; pos < len; ) {
			Element p = data.getParagraphElement(pos);
			if (pos > 0 || at == doc.getParagraphElement(at).getStartOffset())
				doc.setParagraphAttributes(at + pos, 1, p.getAttributes().copyAttributes(), false);
			pos = p.getEndOffset();
		}
		if (isDropping())
			select(at, at + len);
		else
			setCaretPosition(at + len);
	}

	/** Inserts plain text with the attributes at the insertion point. */
	public void insertText(String text, int action) {
		int at = getInsertionIndex();
		if (!isDropping()) {
			replaceSelection(text);
			return;
		}
		TextUtil.insertText(getDocument(), at, text, getDocument().getCharacterElement(Math.max(0, at - 1)).getAttributes().copyAttributes());
		select(at, at + text.length());
	}
}
