package com.tf.show.text;

import com.tf.showviewer.text.TextRunProperties;
import javax.swing.text.Document;

/** An element of a slide whose text is edited in place: its editor and the document it edits. */
public interface ShowTextElement {
	TextRunProperties getTextProperties();

	Document getDocument();
}
