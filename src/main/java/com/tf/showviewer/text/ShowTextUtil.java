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

	/** Makes the shape's text use the styles of the section's presentation. */
	public static void bindTextStyles(DrawingShape shape, com.tf.showviewer.doc.SlideSection section) {
		TextTransferData t = getTransferData(shape);
		if (t != null && section.getShowDocument() != null)
			t.setStyleContext(section.getShowDocument().getStyleContext());
	}

	/** The locale named by the run's language tag, or null. */
	public static java.util.Locale getLocale(javax.swing.text.AttributeSet a) {
		Object tag = a == null ? null : a.getAttribute(AlignmentConstants.LANGUAGE_NAME);
		return tag == null ? null : java.util.Locale.forLanguageTag(tag.toString());
	}

	/** The character attributes text on the page starts from: its master's body style, or the presentation's defaults. */
	public static TextCharacter getDefaultCharacterAttributes(com.tf.showviewer.doc.ShowDocument2 page) {
		com.tf.showviewer.doc.SlideMaster m = page.getShowDocument().getMaster(page);
		javax.swing.text.AttributeSet a = m != null ? m.getTextStyles(PlaceholderType.BODY, 0) : page.getShowDocument().getDefaultTextAttributes();
		return new TextAttributeView(new javax.swing.text.SimpleAttributeSet(a));
	}

	/** Enters into the table every font family the shapes' texts name, so the table lists the fonts of copied shapes. */
	public static void registerFonts(com.tf.showviewer.filter.binary.record.FontTable table, com.tf.drawing.IShapeList shapes) {
		for (DrawingShape shape : shapes) {
			TextTransferData t = getTransferData(shape);
			for (int pos = 0; t != null && pos < t.getLength(); ) {
				javax.swing.text.Element run = t.getCharacterElement(pos);
				Object family = run.getAttributes().getAttribute(javax.swing.text.StyleConstants.FontFamily);
				if (family != null)
					table.getFontId(family.toString());
				pos = Math.max(run.getEndOffset(), pos + 1);
			}
		}
	}

	/** The shape text's own level styles ("level0".."level8" of its style context); attributes added to a returned style change the text's style. */
	public static com.tf.showviewer.doc.Header getLevelStyles(DrawingShape shape) {
		TextTransferData t = getTransferData(shape);
		return (type, level) -> {
			javax.swing.text.Style s = t == null ? null : t.getStyleContext().getStyle("level" + level);
			return s == null ? null : new StyleRun(s);
		};
	}

	/** A style seen as a run: changes go to the style too. */
	private static final class StyleRun extends ParagraphRun {
		private final javax.swing.text.Style style;

		StyleRun(javax.swing.text.Style style) {
			super(0, 0, style);
			this.style = style;
		}

		public void addAttributes(javax.swing.text.AttributeSet a) {
			if (style != null)
				style.addAttributes(a);
			super.addAttributes(a);
		}

		public void addAttribute(Object name, Object value) {
			if (style != null)
				style.addAttribute(name, value);
			super.addAttribute(name, value);
		}

		public void removeAttributes(javax.swing.text.AttributeSet a) {
			if (style != null)
				style.removeAttributes(a);
			super.removeAttributes(a);
		}
	}
}
