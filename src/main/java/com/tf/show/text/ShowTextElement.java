package com.tf.show.text;

import com.tf.showviewer.text.TextRunProperties;
import javax.swing.text.Document;

/** An element of a slide whose text is edited in place: its editor and the document it edits. */
public interface ShowTextElement {
	TextRunProperties getTextProperties();

	Document getDocument();

	/** Page bounds (twips) that fit the text unwrapped, at least the given ones. */
	default java.awt.Rectangle computeBounds(java.awt.Rectangle min) {
		java.awt.Dimension d = getTextProperties().getPreferredSize();
		return new java.awt.Rectangle(min.x, min.y, Math.max(min.width, d.width * 15), Math.max(min.height, d.height * 15));
	}
}
