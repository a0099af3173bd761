package com.tf.showviewer.text.outlineview;

import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextTransferData;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * Where a caret of the outline text lies: the slide (counted by level 0 paragraphs, the titles),
 * the paragraph within that slide (0 = title) and the offset within the paragraph.
 */
public class OutlinePosition {
	public final int slideIndex;
	public final int paragraphIndex;
	private final int offset, textOffset;

	public OutlinePosition(Document outline, int caret) {
		Element root = outline.getDefaultRootElement();
		int index = root.getElementIndex(caret), slide = -1, para = 0, bodyStart = 0;
		for (int i = 0; i <= index; i++) {
			if (AlignmentConstants.getLevel(root.getElement(i).getAttributes()) == 0) {
				slide++;
				para = 0;
			} else if (para++ == 0) {
				bodyStart = root.getElement(i).getStartOffset();
			}
		}
		slideIndex = Math.max(slide, 0);
		paragraphIndex = para;
		offset = caret - root.getElement(index).getStartOffset();
		textOffset = para == 0 ? offset : caret - bodyStart;
	}

	/** The text of the slide's title (paragraph 0) or body at this position, or null. */
	public TextTransferData getTextModel(ShowDocument doc) {
		return slideIndex < doc.getSlideCount() ? doc.getSlide(slideIndex).getShapeText(paragraphIndex == 0 ? 0 : 1) : null;
	}

	/** The offset within the slide's title or body text. */
	public int getTextOffset() {
		return textOffset;
	}

	/** The offset within the paragraph. */
	public int getOffset() {
		return offset;
	}
}
