package com.tf.show.text;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.show.common.ShowDocumentController;
import com.tf.showviewer.text.TextDataUtil;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.util.PlaceholderUtil;

/** Finds the slide text behind a place of the outline. */
public final class TextModelFactory {
	private TextModelFactory() {
	}

	/** The text of the slide's title (paragraph 0) or body (later paragraphs), or null when the slide has none. */
	public static TextTransferData createTextModel(ShowDocumentController controller, int slideIndex, int paragraphIndex) {
		IShapeList shapes = controller.getDocument().getSlide(slideIndex).getShapeList();
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			DrawingShape s = shapes.getShape(i);
			int type = PlaceholderUtil.getPlaceholderType(s);
			if (paragraphIndex == 0 ? PlaceholderUtil.isTitle(type) : PlaceholderUtil.isTextBodyShape(s)) {
				TextTransferData t = TextDataUtil.getTextData(s);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
