package com.tf.showviewer.text;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import java.util.Enumeration;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleContext;

/** Helpers applying level styles to text. */
public final class TextStyleUtil {
	private TextStyleUtil() {
	}

	public static TextTransferData getTextModel(DrawingShape shape) {
		return TextUtil.textOf(shape);
	}

	/** Gives the shape a copy of the text (nothing when the text is null). */
	public static void setTextModel(DrawingShape shape, TextTransferData text) {
		if (text != null)
			shape.setClientTextbox(new ShowClientTextbox(text.copy()));
	}

	public static String getText(ShowTextDocument doc, int offset, int length) {
		return TextUtil.getText(doc, offset, length);
	}

	public static void removeText(EditableTextDocument doc, int offset, int length) {
		TextUtil.removeText(doc, offset, length);
	}

	public static int getAlignment(AttributeSet a) {
		return AlignmentConstants.getAlignment(a);
	}

	/**
	 * Writes the attributes of the paragraph style into the element's attributes where the element
	 * sets none; paragraph keys go to paragraphs, the others to runs.
	 */
	public static void applyStyle(StyleContext context, RunAttributes target, ParagraphStyle style, boolean paragraph) {
		if (style == null)
			return;
		for (Enumeration<?> e = style.getAttributeNames(); e.hasMoreElements(); ) {
			Object key = e.nextElement();
			if (key != AttributeSet.ResolveAttribute && isParagraphKey(key) == paragraph && !target.isDefined(key))
				target.addAttribute(key, style.getAttribute(key));
		}
	}

	private static boolean isParagraphKey(Object key) {
		return key instanceof AlignmentConstants.ParagraphKey || key == AlignmentConstants.ALIGNMENT;
	}
}
