package com.tf.showviewer.text;

import javax.swing.text.StyleContext;

/** A show text document that can hand out a styled copy of a range. */
public interface ShowTextDocument extends MutableText {
	ShowTextDocument subDocument(int offset, int end);

	StyleContext getStyleContext();

	/** The table resolving pictures and links referenced by the text. */
	void setResourceTable(Object table);
}
