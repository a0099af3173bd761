package com.tf.showviewer.text.outlineview;

import com.tf.showviewer.text.AlignmentConstants;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * Where a caret of the outline text lies: the slide (counted by level 0 paragraphs, the titles),
 * the paragraph within that slide (0 = title) and the offset within the paragraph.
 */
public class OutlinePosition {
	public final int slideIndex;
	public final int paragraphIndex;
	private final int offset;

	public OutlinePosition(Document outline, int caret) {
		Element root = outline.getDefaultRootElement();
		int index = root.getElementIndex(caret), slide = -1, para = 0;
		for (int i = 0; i <= index; i++) {
			if (AlignmentConstants.getLevel(root.getElement(i).getAttributes()) == 0) {
				slide++;
				para = 0;
			} else {
				para++;
			}
		}
		slideIndex = Math.max(slide, 0);
		paragraphIndex = para;
		offset = caret - root.getElement(index).getStartOffset();
	}

	/** The offset within the paragraph. */
	public int getOffset() {
		return offset;
	}
}
