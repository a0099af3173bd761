package com.tf.showviewer.text.outlineview;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.text.TextTransferData;

/** A range [start, end) of the outline text; a range made of outline positions also knows the slide text it starts in. */
public class OutlineRange {
	private final int start, end;
	private final OutlinePosition from;

	public OutlineRange(int start, int end) {
		this.start = Math.min(start, end);
		this.end = Math.max(start, end);
		from = null;
	}

	public OutlineRange(OutlinePosition from, OutlinePosition to) {
		this.from = from;
		start = from.getTextOffset();
		end = from.slideIndex == to.slideIndex && (from.paragraphIndex == to.paragraphIndex || from.paragraphIndex > 0 && to.paragraphIndex > 0) ? to.getTextOffset() : start;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public int getLength() {
		return end - start;
	}

	/** The slide the range starts in. */
	public int getSlideIndex() {
		return from.slideIndex;
	}

	/** The paragraph of that slide (0 the title). */
	public int getParagraphIndex() {
		return from.paragraphIndex;
	}

	/** The shape holding the slide text the range starts in, or null. */
	public DrawingShape getShape(ShowDocument doc) {
		TextTransferData t = from.getTextModel(doc);
		return t == null ? null : t.getShape();
	}
}
