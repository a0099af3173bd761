/*
 * Keeps a shape's styled text in one TextTransferData, and every text getter returns that same
 * object. setShape and setTextData both pass the box's shape on to the text, so text set later
 * still knows its shape. copy rebuilds the runs and then the paragraph attributes into a new
 * document with the same style context.
 */
package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.ClientTextbox;
import com.tf.drawing.DrawingShape;
import com.tf.showviewer.text.TextRangeException;
import com.tf.showviewer.text.TextTransferData;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

/** The styled text of a shape (the base of a presentation shape's text box). */
public class TextboxData extends ClientTextbox implements com.tf.showviewer.doc.drawingmodel.ClientTextbox, TextboxModel, DrawingTextbox, ShapeTextbox {
	private TextTransferData text;

	public TextboxData(TextTransferData text) {
		this.text = text;
	}

	public void setShape(DrawingShape shape) {
		// The superclass records the shape first, so the text and the box point to the same shape.
		super.setShape(shape);
		text.setShape(shape);
	}

	public TextTransferData getTextModel() {
		return text;
	}

	public TextTransferData getText() {
		return text;
	}

	/** The text as laid out (invalidateLayout/refresh lay it out again). */
	public TextTransferData getTextView() {
		return text;
	}

	public TextTransferData getDocument() {
		return text;
	}

	public TextTransferData getStyledDocument() {
		return text;
	}

	public TextTransferData getTextContent() {
		return text;
	}

	public TextTransferData getTextBody() {
		return text;
	}

	public void setTextData(TextTransferData data) {
		text = data;
		// This uses the shape already set on the box, so a null data argument fails here.
		text.setShape(shape);
	}

	public String getContent() {
		return text.getString();
	}

	/** Replaces the whole text, keeping the attributes of its start. */
	public void setContent(String s) {
		try {
			text.remove(0, text.length());
			text.insertString(0, s, null);
		} catch (TextRangeException e) {
			// Range failures are turned into an unchecked exception, so callers need no checked
			// handling.
			throw new IllegalStateException(e);
		}
	}

	/** A copy with its own styled text: the same characters, runs and paragraph attributes. */
	public TextboxData copy() {
		TextboxData c = (TextboxData) super.copy();
		TextTransferData t = new TextTransferData(text.getStyleContext());
		try {
			Element root = text.getDefaultRootElement();
			for (int p = 0; p < root.getElementCount(); p++) {
				Element para = root.getElement(p);
				for (int r = 0; r < para.getElementCount(); r++) {
					Element run = para.getElement(r);
					// The end is clamped because the last run ends one past the length; for the
					// text "ab" it ends at 3, is cut to 2, and "ab" is inserted.
					int start = run.getStartOffset(), end = Math.min(run.getEndOffset(), text.getLength());
					if (end > start)
						t.insertString(t.getLength(), text.getText(start, end - start), run.getAttributes().copyAttributes());
				}
			}
			// Paragraph attributes are set only after all the text is in place, because paragraphs
			// exist only once their text does.
			for (int p = 0; p < root.getElementCount(); p++) {
				Element para = root.getElement(p);
				t.setParagraphAttributes(para.getStartOffset(), 0, para.getAttributes().copyAttributes(), true);
			}
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
		t.setResourceTable(text.getResourceTable());
		c.text = t;
		return c;
	}
}
