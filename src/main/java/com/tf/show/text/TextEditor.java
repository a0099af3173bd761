package com.tf.show.text;

import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.drawingcontrol.ShowDefaultHandler;
import com.tf.show.documentview.editor.drawingcontrol.table.TableKeyNavigation;
import com.tf.show.documentview.editor.drawingcontrol.table.TableMouseHandler;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextAttributes;
import com.tf.showviewer.text.TextStyle;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.ui.ViewerContext;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Element;
import javax.swing.text.Keymap;

/**
 * The text component editing a text block in place: typing with auto correction, paragraph and line breaks,
 * Tab / Shift+Tab level changes, Escape to stop editing, and drag and drop of the selection.
 */
public class TextEditor extends ShowTextPane {
	private final ShowTextBlock block;
	/** Where the mouse was pressed; whether the gesture goes on to the slide editor; whether an event is being passed on. */
	private Point pressed;
	private boolean toTable, passing;

	public TextEditor(ShowTextBlock block) {
		super(block.getText());
		this.block = block;
		setOpaque(false);
		setTransferHandler(new ShowEditState());
		setDragEnabled(true);
		dropTarget = new IndexDropTarget(this);
		Keymap keymap = addKeymap(null, getKeymap());
		keymap.setDefaultAction(new EditActionTrue(this));
		setKeymap(keymap);
		bind(KeyEvent.VK_ENTER, 0, "breakParagraph", new EditActionB(this));
		bind(KeyEvent.VK_ENTER, KeyEvent.SHIFT_DOWN_MASK, "breakLine", new EditActionC(this));
		bind(KeyEvent.VK_BACK_SPACE, 0, "deletePrevious", new EditActionD(this));
		bind(KeyEvent.VK_TAB, 0, "demote", new EditActionFalse(this));
		bind(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK, "promote", new EditActionTrueC(this));
		bind(KeyEvent.VK_ESCAPE, 0, "endEditing", new EditActionKb(this));
		setFocusTraversalKeysEnabled(false);
	}

	/** In a table cell, Tab, arrows at the text's edges and Ctrl+A move between cells instead of editing. */
	@Override
	protected void processKeyEvent(KeyEvent e) {
		if (getDocument().getShape() instanceof com.tf.showviewer.doc.beltran.Beltran && (e.getID() == KeyEvent.KEY_PRESSED
				? TableKeyNavigation.isNavigationKey(e) : e.getKeyChar() == '\t' && e.getID() == KeyEvent.KEY_TYPED)) {
			if (e.getID() == KeyEvent.KEY_PRESSED)
				TableKeyNavigation.handleKeyPress(e);
			e.consume();
			return;
		}
		super.processKeyEvent(e);
	}

	/**
	 * In a table cell, a drag that leaves the cell goes on to the slide editor (its table handler then selects cells,
	 * from the press on), and so does every press while the table pen or eraser is on. A right click opens the slide
	 * editor's menu of the edited text.
	 */
	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (passing) { // the table handler hands the press on to the cell's text
			super.processMouseEvent(e);
			return;
		}
		if (!toTable && e.getID() == MouseEvent.MOUSE_PRESSED) {
			pressed = e.getPoint();
			toTable = getParent() instanceof DrawingEditor d && d.getHandlerManager().getActiveHandler() instanceof TableMouseHandler;
		}
		if (toTable && e.getID() != MouseEvent.MOUSE_CLICKED) {
			toTable = e.getID() != MouseEvent.MOUSE_RELEASED;
			toEditor(e);
		} else {
			super.processMouseEvent(e);
			if (getParent() instanceof DrawingEditor d && d.getHandlerManager().getDefaultHandler() instanceof ShowDefaultHandler h)
				h.popup(e);
		}
	}

	@Override
	protected void processMouseMotionEvent(MouseEvent e) {
		if (passing) {
			super.processMouseMotionEvent(e);
			return;
		}
		if (e.getID() == MouseEvent.MOUSE_DRAGGED && !toTable && pressed != null && !contains(e.getPoint())
				&& getDocument().getShape() instanceof com.tf.showviewer.doc.beltran.Beltran) {
			toTable = true;
			setCaretPosition(getCaretPosition()); // drops the text the drag selected in the cell: the press handed on would start dragging it
			toEditor(new MouseEvent(this, MouseEvent.MOUSE_PRESSED, e.getWhen(), e.getModifiersEx(), pressed.x, pressed.y, 1, false, MouseEvent.BUTTON1));
		}
		if (toTable)
			toEditor(e);
		else
			super.processMouseMotionEvent(e);
	}

	private void toEditor(MouseEvent e) {
		if (getParent() == null)
			return;
		passing = true;
		try {
			getParent().dispatchEvent(SwingUtilities.convertMouseEvent(this, e, getParent()));
		} finally {
			passing = false;
		}
	}

	private void bind(int key, int modifiers, String name, Action action) {
		getInputMap().put(KeyStroke.getKeyStroke(key, modifiers), name);
		getActionMap().put(name, action);
	}

	/** The block this editor edits. */
	public ShowTextBlock getEditor() {
		return block;
	}

	/** True when the text runs vertically (the shape's text direction is not horizontal). */
	public boolean isVertical() {
		com.tf.drawing.DrawingShape s = getDocument().getShape();
		return s != null && s.getTextFormat().getTextDirection() != 0;
	}

	public TextTransferData getTransferData() {
		return getDocument();
	}

	/** The viewer (base pane) this editor is shown in, or null. */
	public ViewerContext getViewerContext() {
		return (ViewerContext) SwingUtilities.getAncestorOfClass(ViewerContext.class, this);
	}

	/** The text offset nearest to a point of this component. */
	public int getIndexAt(Point p) {
		return Math.max(0, viewToModel2D(p));
	}

	/** The whole text. */
	/** A copy of the typing attributes at the caret. */
	public TextAttributes getCaretAttributes() {
		return new TextStyle(getInputAttributes());
	}

	public String getContent() {
		return getDocument().getString();
	}

	/** Makes the attributes those of the paragraph at the caret and of the text typed next. */
	public void applyStyle(AttributeSet style) {
		getDocument().setParagraphAttributes(getCaretPosition(), 0, style, false);
		getInputAttributes().addAttributes(style);
	}

	private void autoCorrect(boolean symbol) {
		if (getBasePane() != null)
			AutoCorrector.getInstance().autoCorrectAt(getBasePane(), this, symbol);
	}

	/** Types the key's character; a symbol character (a word end) runs auto correction when {@code correct}. */
	void performEdit(ActionEvent evt, boolean correct) {
		new DefaultEditorKit.DefaultKeyTypedAction().actionPerformed(evt);
		String s = evt.getActionCommand();
		if (correct && s != null && s.length() == 1 && isEditable() && !isComposing() && AutoCorrector.getInstance().isSymbolChar(s.charAt(0)))
			autoCorrect(true);
	}

	/** Enter: a new paragraph (a line break in titles, which keep one paragraph). */
	void performEditB(ActionEvent evt) {
		if (!isEditable())
			return;
		replaceSelection(getDocument().usesSoftLineBreaks() ? "\u000b" : "\n");
		autoCorrect(false);
	}

	/** Shift+Enter: a line break inside the paragraph. */
	void performEditC(ActionEvent evt) {
		if (!isEditable())
			return;
		replaceSelection("\u000b");
		autoCorrect(true);
	}

	/** Backspace: at the start of an indented paragraph it promotes the paragraph, else deletes backwards. */
	void performEditD(ActionEvent evt) {
		Element p = getDocument().getParagraphElement(getCaretPosition());
		if (isEditable() && !hasSelection() && getCaretPosition() == p.getStartOffset() && AlignmentConstants.getLevel(p.getAttributes()) > 0)
			stepLevel(true);
		else
			getActionMap().get(DefaultEditorKit.deletePrevCharAction).actionPerformed(evt);
	}

	/** Tab (false) / Shift+Tab (true): changes the level of the selected paragraphs, or types a tab inside a line. */
	void performEditFlag(boolean promote) {
		if (!isEditable())
			return;
		int s = getSelectionStart();
		boolean lines = getDocument().getParagraphElement(s) != getDocument().getParagraphElement(getSelectionEnd());
		if (lines || s == getDocument().getParagraphElement(s).getStartOffset())
			stepLevel(promote);
		else if (!promote)
			replaceSelection("\t");
	}

	private void stepLevel(boolean promote) {
		ActionUtil.changeRuns(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null), true, null,
				(d, a, all) -> IndentStepCommand.step(a, promote));
	}

	/** Escape: stops editing the block and gives the focus back to the slide. */
	void performEditKb() {
		Container parent = getParent();
		block.endEditing();
		if (parent != null)
			parent.requestFocusInWindow();
	}
}
