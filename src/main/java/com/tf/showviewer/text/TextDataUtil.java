package com.tf.showviewer.text;

import com.tf.drawing.DrawingShape;

/** Gives the styled text of a shape. */
public final class TextDataUtil {
	private TextDataUtil() {
	}

	public static TextTransferData getTextData(DrawingShape shape) {
		return TextUtil.textOf(shape);
	}
}
