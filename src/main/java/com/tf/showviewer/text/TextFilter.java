package com.tf.showviewer.text;

import com.tf.drawing.DrawingShape;

/** Gives the styled text of a shape to the writers. */
public final class TextFilter {
	private TextFilter() {
	}

	public static TextTransferData toTransferData(DrawingShape shape) {
		return TextUtil.textOf(shape);
	}
}
