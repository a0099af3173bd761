package com.tf.showviewer.text;

/** Gives the styled text of any shape, null for shapes without one. */
public final class TextDataUtils {
	private TextDataUtils() {
	}

	public static TextTransferData getTextData(Object shape) {
		return TextUtil.textOf(shape);
	}
}
