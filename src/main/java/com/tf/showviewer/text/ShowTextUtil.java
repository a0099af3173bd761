package com.tf.showviewer.text;

import com.tf.drawing.DrawingShape;

/** Text helpers of the show: shape text, merging texts, the font size list. */
public final class ShowTextUtil {
	/** The font sizes offered in the size box, in points. */
	public static final int[] FONT_SIZES = { 8, 9, 10, 11, 12, 14, 16, 18, 20, 24, 28, 32, 36, 40, 44, 48, 54, 60, 66, 72, 80, 88, 96 };

	private ShowTextUtil() {
	}

	public static TextTransferData getTransferData(DrawingShape shape) {
		return TextUtil.textOf(shape);
	}

	/** One text holding the given texts one after the other, each starting a new paragraph; nulls are skipped. */
	public static TextTransferData merge(TextTransferData[] texts) {
		TextTransferData merged = null;
		for (TextTransferData t : texts) {
			if (t == null)
				continue;
			if (merged == null) {
				merged = t.copy();
			} else {
				int end = merged.getLength();
				TextUtil.insertText(merged, end, "\n", merged.getCharacterElement(Math.max(0, end - 1)).getAttributes().copyAttributes());
				merged.paste(t, 0, t.getLength(), end + 1, true);
			}
		}
		return merged == null ? new TextTransferData() : merged;
	}
}
