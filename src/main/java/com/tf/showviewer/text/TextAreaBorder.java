package com.tf.showviewer.text;

import java.awt.Insets;

/** The border around a text area. */
public final class TextAreaBorder {
	/** Space between the border and the text. */
	public static final Insets INSETS = new Insets(4, 4, 4, 4);

	private TextAreaBorder() {
	}
}
