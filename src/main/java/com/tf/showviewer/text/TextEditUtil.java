package com.tf.showviewer.text;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.ShowDocument;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import javax.swing.text.AttributeSet;
import javax.swing.text.Style;

/** Helpers for undo and redo of text edits. */
public final class TextEditUtil {
	private TextEditUtil() {
	}

	public static TextTransferData getTextDocument(DrawingShape shape) {
		return TextUtil.textOf(shape);
	}

	/** The text in [start, end). */
	public static String getText(TextTransferData doc, int start, int end) {
		return TextUtil.getText(doc, start, end - start);
	}

	public static void removeText(MutableText doc, int start, int end) {
		TextUtil.removeText(doc, start, end - start);
	}

	public static void insertText(MutableText doc, int offset, String text) {
		TextUtilities.insertString(doc, offset, text);
	}

	/** Removes every attribute of the range except its level style. */
	public static void clearAttributes(EditableTextAttributes a) {
		ArrayList<Object> names = new ArrayList<>();
		for (Enumeration<?> e = a.getAttributeNames(); e.hasMoreElements(); ) {
			Object n = e.nextElement();
			if (n != AttributeSet.ResolveAttribute)
				names.add(n);
		}
		a.removeAttributes(Collections.enumeration(names));
	}

	/** Gives each paragraph of the shape's text the level style the template has at the same level. */
	public static void applyTextStyle(DrawingShape shape, TextTransferData template, Object undo) {
		TextTransferData doc = TextUtil.textOf(shape);
		if (doc == null || template == null)
			return;
		TextElement root = template.getRootElement();
		for (int i = 0; i < doc.getRootElement().getChildCount(); i++) {
			TextElement p = doc.getRootElement().getChild(i);
			int level = AlignmentConstants.getLevel(p.getAttributes());
			for (int j = 0; j < root.getChildCount(); j++) {
				AttributeSet t = root.getChild(j).getAttributes();
				if (AlignmentConstants.getLevel(t) == level || j == root.getChildCount() - 1) {
					if (t.getResolveParent() instanceof Style)
						doc.setLogicalStyle(p.getStartOffset(), (Style) t.getResolveParent());
					break;
				}
			}
		}
		doc.refresh();
	}

	/** Gives the shape's text the document's default text attributes where it sets none. */
	public static void applyDefaultTextStyle(DrawingShape shape, ShowDocument document, Object undo) {
		TextTransferData doc = TextUtil.textOf(shape);
		AttributeSet def = document.getDefaultTextAttributes();
		if (doc == null || def == null)
			return;
		for (int pos = 0; pos <= doc.getLength(); ) {
			TextElement run = doc.getCharacterElement(pos);
			ParagraphAttributes a = new ParagraphAttributes(def);
			a.addAttributes(run.getAttributes());
			doc.setCharacterAttributes(run.getStartOffset(), run.getEndOffset() - run.getStartOffset(), a, true);
			pos = run.getEndOffset();
		}
	}
}
