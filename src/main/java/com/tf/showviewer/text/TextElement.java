package com.tf.showviewer.text;

import javax.swing.text.Element;

/** An element of a {@link TextTransferData}: the root, a paragraph or a character run; it is its own attribute set. */
public interface TextElement extends Element {
	TextAttributes getAttributes();

	TextElement getElement(int index);

	default TextElement getChild(int index) {
		return getElement(index);
	}

	default int getChildCount() {
		return getElementCount();
	}

	/** The element's attributes as one character or paragraph attribute. */
	default TextAttribute getAttribute() {
		return (TextAttribute) getAttributes();
	}

	/** The element's attributes as a paragraph format (changes go through). */
	default ParagraphFormat getFormat() {
		return new TextAttributeView(getAttributes());
	}

	/** A detached copy of the element's attributes. */
	default TextStyle getTextStyle() {
		return new TextStyle(getAttributes());
	}
}
