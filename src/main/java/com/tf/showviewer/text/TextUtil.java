package com.tf.showviewer.text;

import com.tf.common.dlg.FormatUtil;
import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.showviewer.doc.SlideSource;
import com.tf.showviewer.doc.TextStyleSheet;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.util.ShowUtil;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyledDocument;

/** Helpers reading and editing the styled text of shapes. */
public final class TextUtil {
	private TextUtil() {
	}

	/** The styled text of a shape, or null when it has none. */
	static TextTransferData textOf(Object shape) {
		Object m = shape instanceof DrawingShape ? ((DrawingShape) shape).getTextModel() : null;
		return m instanceof TextTransferData ? (TextTransferData) m : null;
	}

	/** The text in [offset, offset + length), clipped to the document. */
	public static String getText(Document doc, int offset, int length) {
		int start = Math.max(0, Math.min(offset, doc.getLength()));
		try {
			return doc.getText(start, Math.max(0, Math.min(offset + length, doc.getLength()) - start));
		} catch (BadLocationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static void removeText(Document doc, int offset, int length) {
		try {
			doc.remove(offset, Math.min(length, doc.getLength() - offset));
		} catch (BadLocationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static void insertText(Document doc, int offset, String text, AttributeSet a) {
		try {
			doc.insertString(offset, text, a);
		} catch (BadLocationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The paragraph's attributes at the offset merged over its level (logical) style. */
	public static TextAttributes getParagraphAttributes(StyledDocument doc, int offset) {
		Element p = doc.getParagraphElement(offset);
		ParagraphAttributes a = new ParagraphAttributes();
		AttributeSet style = p.getAttributes().getResolveParent();
		if (style != null)
			a.addAttributes(style);
		a.addAttributes(p.getAttributes());
		a.removeAttribute(AttributeSet.ResolveAttribute);
		return a;
	}

	/** 1 for a picture bullet, 2 for an auto-numbered list, 0 for a character (or no) bullet. */
	public static int getBulletType(AttributeSet a) {
		if (a.getAttribute(AlignmentConstants.BULLET_IMAGE) != null)
			return 1;
		return a.getAttribute(AlignmentConstants.AUTO_NUMBER) != null ? 2 : 0;
	}

	/** The text a field run shows: a date in the field's format and language for date fields, the slide number mark otherwise. */
	public static String getFieldText(TextTransferData doc, AttributeSet a) {
		int type = AlignmentConstants.getFieldType(a);
		Locale locale = Objects.requireNonNullElse(ShowTextUtil.getLocale(a), ShowUtil.getLocale());
		if (type == 4087 || type == 4088)
			return new SimpleDateFormat(FormatUtil.getDateTimePatterns(locale)[Math.max(0, Math.min(AlignmentConstants.getDateFormat(a) - 1, 12))], locale).format(new Date());
		return "\u2039#\u203a";
	}

	/** A Windows language id guessed from the script of the text (1033 for latin text). */
	public static int getLanguageId(String text) {
		if (text != null)
			for (int i = 0; i < text.length(); i++) {
				switch (Character.UnicodeScript.of(text.charAt(i))) {
				case HANGUL: return 1042;
				case HIRAGANA: case KATAKANA: return 1041;
				case HAN: return 2052;
				case ARABIC: return 1025;
				case HEBREW: return 1037;
				case CYRILLIC: return 1049;
				case GREEK: return 1032;
				case THAI: return 1054;
				default:
				}
			}
		return 1033;
	}

	/** The styled text (text body) of a shape, or null. */
	public static TextTransferData getTextBody(Object shape) {
		return textOf(shape);
	}

	/** Makes the text the shape's text body. */
	public static void setTextBody(Object shape, TextTransferData body) {
		if (body != null && textOf(shape) != body)
			((DrawingShape) shape).setClientTextbox(new ShowClientTextbox(body));
	}

	/** Makes each paragraph of the text inherit the level style of the page's master for the text type (see TextStyleTypes.fromShapeType). */
	public static void linkStyles(TextTransferData text, SlideSource page, ShowDocument doc, int type) {
		SlideMaster m = page instanceof ShowDocument2 ? doc.getMaster((ShowDocument2) page) : null;
		if (text == null || m == null)
			return;
		for (int i = 0; i < text.getRootElement().getElementCount(); i++) {
			TextElement p = text.getParagraph(i);
			int level = Math.min(AlignmentConstants.getLevel(p.getAttributes()), MasterSlide.LEVELS - 1);
			p.getAttributes().setResolveParent(m.getTextStyle(TextStyleTypes.fromShapeType(type), level));
		}
	}

	/** Re-bases the level styles of the shape's paragraphs from one presentation's named styles onto another's. */
	public static void updateStyles(Object shape, ShowDocument from, ShowDocument to) {
		TextTransferData t = textOf(shape);
		if (t == null)
			return;
		for (int i = 0; i < t.getRootElement().getElementCount(); i++) {
			int offset = t.getParagraph(i).getStartOffset();
			Style s = t.getLogicalStyle(offset);
			Style target = s == null || s.getName() == null ? null : to.getStyleContext().getStyle(s.getName());
			if (target != null && target != s)
				t.setLogicalStyle(offset, target);
		}
		t.refresh();
	}

	/** The sheet whose level styles apply to the shape's text. */
	public static TextStyleSheet getTextStyleSheet(DrawingShape shape) {
		Object sheet = shape.getSheet();
		return sheet instanceof TextStyleSheet ? (TextStyleSheet) sheet : null;
	}
}
