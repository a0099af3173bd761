package com.tf.showviewer.text;

/** Reads plain strings out of styled text. */
public final class TextStrings {
	private TextStrings() {
	}

	public static String getText(TextTransferData doc, int offset, int length) {
		return TextUtil.getText(doc, offset, length);
	}
}
