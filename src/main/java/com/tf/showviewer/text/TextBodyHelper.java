package com.tf.showviewer.text;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.util.PlaceholderUtils;

/** Reads, replaces and styles the text body of a new placeholder shape (the layout is a SlideLayout or LayoutPage). */
public final class TextBodyHelper {
	private TextBodyHelper() {
	}

	public static TextTransferData getTextBody(DrawingShape shape) {
		return TextUtil.getTextBody(shape);
	}

	public static void setTextBody(DrawingShape shape, TextTransferData body) {
		TextUtil.setTextBody(shape, body);
	}

	/** Styles the body like the layout's placeholder of the type, or with the presentation's default text style when the layout has none. */
	public static void applyLayoutStyle(TextTransferData body, Object layout, ShowDocument doc, int type) {
		if (body == null || body.getShape() == null)
			return;
		DrawingShape ph = layout == null ? null : PlaceholderUtils.findPlaceholder(layout, type);
		if (ph != null)
			TextEditUtil.applyTextStyle(body.getShape(), TextUtil.textOf(ph), null);
		else
			TextEditUtil.applyDefaultTextStyle(body.getShape(), doc, null);
	}
}
