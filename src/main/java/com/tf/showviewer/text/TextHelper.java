package com.tf.showviewer.text;

import com.tf.drawing.DrawingShape;

/** Text helpers used when applying a design template. */
public final class TextHelper {
	private TextHelper() {
	}

	public static TextTransferData getText(DrawingShape shape) {
		return TextUtil.textOf(shape);
	}

	public static String getString(TextTransferData doc, int offset, int length) {
		return TextUtil.getText(doc, offset, length);
	}

	public static void insertString(TextEditable doc, int offset, String text) {
		TextUtilities.insertString(doc, offset, text);
	}

	public static void removeString(TextEditable doc, int offset, int length) {
		TextUtil.removeText(doc, offset, length);
	}
}
