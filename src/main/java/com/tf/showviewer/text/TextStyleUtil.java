package com.tf.showviewer.text;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.Presentation;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.showviewer.doc.StyledPart;
import com.tf.showviewer.doc.drawingmodel.PresentationShape;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import java.util.Enumeration;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleContext;

/** Helpers applying level styles to text. */
public final class TextStyleUtil {
	private TextStyleUtil() {
	}

	public static TextTransferData getTextModel(PresentationShape shape) {
		return TextUtil.textOf(shape);
	}

	/** Gives the shape a copy of the text (nothing when the text is null). */
	public static void setTextModel(DrawingShape shape, TextTransferData text) {
		if (text != null)
			shape.setClientTextbox(new ShowClientTextbox(text.copy()));
	}

	/**
	 * Gives each paragraph of the text, as its own attributes, the level style of the part's master for the
	 * text type (see TextStyleTypes.fromShapeType); used when a shape stops inheriting from its master shape.
	 */
	public static void copyLevelStyles(TextTransferData text, StyledPart part, Presentation presentation, int type) {
		SlideMaster m = part instanceof ShowDocument2 ? presentation.getMaster((ShowDocument2) part) : null;
		if (text == null || m == null)
			return;
		for (int i = 0; i < text.getRootElement().getElementCount(); i++) {
			TextElement p = text.getParagraph(i);
			int level = Math.min(AlignmentConstants.getLevel(p.getAttributes()), MasterSlide.LEVELS - 1);
			text.setParagraphAttributes(p.getStartOffset(), 0, m.getTextStyle(TextStyleTypes.fromShapeType(type), level), false);
		}
	}

	/** See TextUtil.updateStyles. */
	public static void updateStyles(DrawingShape shape, Presentation from, Presentation to) {
		TextUtil.updateStyles(shape, (ShowDocument) from, (ShowDocument) to);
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
