package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.text.TextEditUtil;
import com.tf.showviewer.text.TextRangeException;
import com.tf.showviewer.text.TextTransferData;

/** Text of a range of slides as the outline shows it. */
public class TextRangeUtil {
	/** The title and body text of slides {@code from} to {@code to} (inclusive), one paragraph per line. */
	public static TextTransferData getOutlineText(ShowDocument doc, int from, int to) {
		TextTransferData r = new TextTransferData();
		StringBuilder b = new StringBuilder();
		for (int i = from; i <= to && i < doc.getSlideCount(); i++) {
			IShapeList l = doc.getSlide(i).getShapeList();
			for (int j = 0; j < l.getShapeCount(); j++) {
				DrawingShape s = l.getShape(j);
				int t = PlaceholderUtil.getPlaceholderType(s);
				TextTransferData d = TextEditUtil.getTextDocument(s);
				if (d != null && (t == 1 || t == 2 || t == 7 || t == 8) && d.getLength() > 0)
					b.append(d.getString()).append('\n');
			}
		}
		try {
			r.insertString(0, b.toString(), null);
		} catch (TextRangeException e) {
			throw new IllegalStateException(e);
		}
		return r;
	}

	/** The title (paragraph 0) or body text of a slide, or null. */
	public static TextTransferData getTextModel(ShowDocument doc, int slideIndex, int paragraphIndex) {
		return slideIndex < doc.getSlideCount() ? doc.getSlide(slideIndex).getShapeText(paragraphIndex == 0 ? 0 : 1) : null;
	}
}
