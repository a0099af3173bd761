package com.tf.showviewer.text;

import com.tf.drawing.CellFormatSpec;
import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.util.ShapeUtil;

/** Text helpers used when applying a design template. */
public final class TextHelper {
	private TextHelper() {
	}

	public static TextTransferData getText(DrawingShape shape) {
		return TextUtil.textOf(shape);
	}

	public static String getString(TextTransferData doc, int offset, int length) {
		return TextUtil.getText(doc, offset, length);
	}

	public static void insertString(TextEditable doc, int offset, String text) {
		TextUtilities.insertString(doc, offset, text);
	}

	public static void removeString(TextEditable doc, int offset, int length) {
		TextUtil.removeText(doc, offset, length);
	}

	/** The text of the page's type-3 placeholder (the one DesignTemplateApplier copies as the title), or null. */
	public static TextTransferData getTitleContent(ShowDocument2 page) {
		return TextUtil.textOf(ShapeUtil.getPlaceholder(page, 3));
	}

	/** The text format of the page's title placeholder, or null. */
	public static CellFormatSpec getTitleFormat(ShowDocument2 page) {
		DrawingShape title = ShapeUtil.getPlaceholder(page, 3);
		return title == null ? null : title.getTextFormat();
	}

	/** Gives the page's title placeholder a copy of the text and the text format. */
	public static void setTitle(ShowDocument2 page, TextTransferData content, CellFormatSpec format) {
		DrawingShape title = ShapeUtil.getPlaceholder(page, 3);
		if (title == null)
			return;
		if (content != null)
			title.setClientTextbox(new ShowClientTextbox(content.copy()));
		title.setTextFormat(format);
	}

	/** Links the placeholder's text to the level styles of the slide's master for its placeholder type. */
	public static void linkText(DrawingShape shape, Slide slide) {
		if (shape.getPlaceholder() != null)
			TextUtil.linkStyles(TextUtil.getTextBody(shape), slide, slide.getDocument(), shape.getPlaceholder().getType());
	}
}
