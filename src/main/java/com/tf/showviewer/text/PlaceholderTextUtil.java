package com.tf.showviewer.text;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.LayoutPage;
import com.tf.showviewer.doc.ShowDocument;

/** The text of a placeholder added to a layout, styled like the layout page's placeholder of its type. */
public final class PlaceholderTextUtil {
	private PlaceholderTextUtil() {
	}

	public static TextTransferData getTextIndex(DrawingShape shape) {
		return TextBodyHelper.getTextBody(shape);
	}

	public static void setTextIndex(DrawingShape shape, TextTransferData text) {
		TextBodyHelper.setTextBody(shape, text);
	}

	public static void applyLayoutText(TextTransferData text, LayoutPage page, ShowDocument doc, int type) {
		TextBodyHelper.applyLayoutStyle(text, page, doc, type);
	}
}
