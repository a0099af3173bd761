package com.tf.show.text;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.text.TextTransferData;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import javax.swing.JComponent;
import javax.swing.text.Document;

/**
 * The text of one shape or table cell being edited in place: its styled text and the {@link TextEditor}
 * that the slide view places over the shape (as a child of the view component) while editing.
 */
public class ShowTextBlock extends TextBlockBase implements ShowTextElement, ShowCellSelection, TextController {
	private final TextEditor editor;
	private final Object view;

	/** A block of a shape's text. */
	public ShowTextBlock(DrawingShape shape, TextTransferData text) {
		this(shape, text, null);
	}

	/** A block shown by a view (the table view for a cell's text). */
	public ShowTextBlock(DrawingShape shape, TextTransferData text, Object view) {
		super(shape, text);
		this.view = view;
		editor = new TextEditor(this);
		editor.setVisible(false);
	}

	/** The view that shows this block (the table view of a cell), or null. */
	public Object getBeltranView() {
		return view;
	}

	public TextEditor getTextEditor() {
		return editor;
	}

	public JComponent getTextComponent() {
		return editor;
	}

	public ShowTextPane getTextPane() {
		return editor;
	}

	public TextEditor getTextView() {
		return editor;
	}

	public TextEditor getTextDocument() {
		return editor;
	}

	public TextEditor getTextProperties() {
		return editor;
	}

	public TextEditor getTextRunProperties() {
		return editor;
	}

	public TextEditor getRunProperties() {
		return editor;
	}

	public TextEditor getCaret() {
		return editor;
	}

	public TextEditor getTextSelection() {
		return editor;
	}

	/** The editor whose typing attributes new text of this block gets. */
	public TextEditor getInputStyle() {
		return editor;
	}

	public TextController getTextController() {
		return this;
	}

	public Document getDocument() {
		return text;
	}

	public TextTransferData getTextModel() {
		return text;
	}

	public TextTransferData getTextData() {
		return text;
	}

	/** The text the selection lies in. */
	public TextTransferData getSelectionRange() {
		return text;
	}

	public int getCaretPosition() {
		return editor.getCaretPosition();
	}

	public void setCaretPosition(int position) {
		editor.setCaretPosition(Math.min(position, text.getLength()));
	}

	/** Bounds of the editor in the view component. */
	public Rectangle getBounds() {
		return editor.getBounds();
	}

	@Override
	public void setEditing(boolean b) {
		super.setEditing(b);
		textEditing = b;
		editor.setVisible(b);
	}

	/** A table cell's block that loses its selection (a drag leaves its cell to select cells) stops editing: the cells, not its caret, are then the selection. */
	@Override
	public void setSelected(boolean b) {
		super.setSelected(b);
		if (!b && view != null && isEditing()) {
			setEditing(false);
			selectionChanged = false;
		}
	}

	/** An active block is being edited and has the keyboard focus. */
	@Override
	public void setActive(boolean b) {
		super.setActive(b);
		if (b) {
			setEditing(true);
			editor.requestFocusInWindow();
		}
	}

	/** Moves the caret to a point of the view component. */
	@Override
	public void setCaretPoint(Point p) {
		super.setCaretPoint(p);
		if (p != null && editor.getParent() != null)
			editor.setCaretPosition(editor.getIndexAt(new Point(p.x - editor.getX(), p.y - editor.getY())));
	}

	/** Stops editing: hides the editor, takes it off the view and shows the text as drawn by the shape again. */
	public void endEditing() {
		setActive(false);
		setEditing(false);
		setSelected(false);
		Container parent = editor.getParent();
		if (parent != null) {
			parent.remove(editor);
			parent.repaint();
		}
		text.refresh();
	}

	public void refresh() {
		text.refresh();
		editor.repaint();
	}
}
