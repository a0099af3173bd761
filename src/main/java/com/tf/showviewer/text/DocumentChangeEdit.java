package com.tf.showviewer.text;

import com.tf.showviewer.text.event.EventType;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/** One undoable change of a text document, with what it replaced (removed text, old runs). */
public class DocumentChangeEdit extends CompoundEdit {
	private final TextTransferData document;
	private final int offset, length;
	private final EventType type;
	private final String text;
	private final ArrayList styleRuns, paragraphRuns;

	DocumentChangeEdit(TextTransferData document, UndoableEdit change, int offset, int length, EventType type, String text,
			ArrayList styleRuns, ArrayList paragraphRuns) {
		this.document = document;
		this.offset = offset;
		this.length = length;
		this.type = type;
		this.text = text;
		this.styleRuns = styleRuns;
		this.paragraphRuns = paragraphRuns;
		addEdit(type.equals(EventType.CHANGE) ? new AttributeChangeEdit(change) : change);
		end();
	}

	public EventType getType() {
		return type;
	}

	public TextTransferData getDocument() {
		return document;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}

	public int getStartOffset() {
		return offset;
	}

	public int getEndOffset() {
		return offset + length;
	}

	/** The removed text (remove edits only). */
	public String getText() {
		return text;
	}

	/** The character runs the change replaced. */
	public ArrayList getStyleRuns() {
		return styleRuns;
	}

	/** The paragraph runs a remove replaced. */
	public ArrayList getParagraphRuns() {
		return paragraphRuns;
	}

	public Vector getEdits() {
		return edits;
	}
}
