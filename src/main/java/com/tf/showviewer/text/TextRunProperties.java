package com.tf.showviewer.text;

import java.awt.event.MouseEvent;
import javax.swing.text.AttributeSet;

/** The editor of one text block: caret, selection and the attributes typed text gets. */
public class TextRunProperties extends TextDocumentView {
	{
		addCaretListener(e -> getDocument().setHasSelection(e.getDot() != e.getMark()));
	}

	public TextRunProperties() {
	}

	public TextRunProperties(TextTransferData document) {
		super(document);
	}

	public TextTransferData getTextModel() {
		return getDocument();
	}

	public TextTransferData getTextObject() {
		return getDocument();
	}

	/** What this editor shows: its document (the outline pane overrides it with its view). */
	public Object getView() {
		return getDocument();
	}

	/** The attributes at the caret (those the next typed text gets). */
	public ParagraphAttributes getCurrent() {
		return new ParagraphAttributes(getInputAttributes());
	}

	/** Applies character attributes to the selection, or to the text typed next. */
	public void apply(AttributeSet attributes) {
		setCharacterAttributes(attributes, false);
	}

	public void deleteSelection() {
		replaceSelection("");
	}

	public TextRunProperties getSelectionManager() {
		return this;
	}

	public TextSelection getSelection() {
		return new TextSelection(this);
	}

	/** Handles a mouse event converted into this view's coordinates. */
	public void forwardEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_MOVED || e.getID() == MouseEvent.MOUSE_DRAGGED)
			processMouseMotionEvent(e);
		else
			processMouseEvent(e);
	}

	public void handleMouseDragged(MouseEvent e) {
		processMouseMotionEvent(e);
	}

	public void handleMouseReleased(MouseEvent e) {
		processMouseEvent(e);
	}
}
