package com.tf.showviewer.text;

import javax.swing.text.BadLocationException;

/** Thrown when an offset or length lies outside a text document. */
public class TextRangeException extends BadLocationException {
	public TextRangeException(String message, int offset) {
		super(message, offset);
	}

	public TextRangeException(BadLocationException cause) {
		super(cause.getMessage(), cause.offsetRequested());
		initCause(cause);
	}
}
