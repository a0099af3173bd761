/*
 * A text area for a NotePane that takes dropped text through a DocumentTransferHandler, paints a
 * dotted caret guide where a drag would land, scrolls the owner's scroll pane near the visible
 * edges during a drag, and moves the caret after input method composition. It reads the owner's
 * placeholder text and scroll pane through NotePane's static accessors, and while the placeholder
 * is shown it treats index 0 as the only drop position.
 */
package com.tf.show.documentview.noteinput;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.util.BidiUtil;
import com.tf.show.documentview.DocumentTransferHandler;
import com.tf.show.documentview.DropReceiver;
import com.tf.showviewer.text.TextAreaBorder;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.event.InputMethodEvent;
import java.text.AttributedCharacterIterator;

import javax.swing.JScrollBar;
import javax.swing.JTextArea;

/**
 * A custom text area for notes.
 */
class NoteTextArea extends JTextArea implements DropReceiver, Autoscroll
{
	final NotePane owner;
	
	/** A data transfer handler to handle drag-and-drop event */
	private DocumentTransferHandler dragHandler;
	
	/**
	 * Composition state: uncommitted input method events record these values, and the next
	 * one-character commit reads them and then resets newCaretPosition and composedTailLength to
	 * 0.
	 */
	private int composedCaretStart;
	private int composedTailLength;
	private int newCaretPosition;
	private boolean composing;
	private boolean hasComposedCaret;
	private boolean committedSingleChar;
	
	public NoteTextArea(NotePane owner) {
		super();
		
		this.owner = owner;
		setDragEnabled(true);
		dragHandler = new DocumentTransferHandler(NotePane.getDocumentViewOf(owner), this);
		setTransferHandler(dragHandler);
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// The guide is painted only while the drop handler accepts the drag and reports a non-null
		// location.
		Point cursorLocation = dragHandler.getDropHandler().getDragLocation();
		
		// If 'I' cursor is about to be dropped on this pane, draw caret guide.
		if (dragHandler.getDropHandler().isDragAccepted() && cursorLocation != null) {
			paintCaretGuide(g, cursorLocation);
		}
	}
	
	/**
	 * Draw the caret guide for dragging
	 * 
	 * @param g - The graphics context instance.
	 * @param location - The mouse location at that time.
	 */
	private void paintCaretGuide(Graphics g, Point location) {		
		g.setColor(Color.BLACK);
		
		try {
			int index = 0;
			
			// While the placeholder is showing, index stays 0 so the guide marks the start rather
			// than a spot inside the placeholder text.
			if (!isPlaceholderShowing()) {
				index = viewToModel(location);
			}
			final Rectangle rect = modelToView(index).getBounds();
			Stroke prev = ((Graphics2D)g).getStroke();
			// A dash pattern of one pixel on and one off draws two adjacent dotted lines at x-1
			// and x, inset 2 pixels at the top and bottom of the character box. The previous
			// stroke is restored afterwards.
			BasicStroke bs = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, 
					new float[] {1,1}, 1.0f);
			((Graphics2D)g).setStroke(bs);
			g.drawLine(rect.x - 1, rect.y + 2, rect.x - 1, rect.y + rect.height - 2);
			g.drawLine(rect.x, rect.y + 2, rect.x, rect.y + rect.height - 2);
			((Graphics2D)g).setStroke(prev);
		} catch (Throwable e) {
			DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
		}
	}
	
	public boolean importText(String text, int mode) {
		int index = 0;
		
		if (!isPlaceholderShowing()) {
			index = viewToModel(dragHandler.getDropHandler().getDropLocation());
		}
		
		// If the dropping position is within a current selection, it won't move. 
		if (dragHandler.isDragging()) {
			// During a drag inside this area, a move is refused when the drop index lies within
			// the selection, edges included, but a copy is refused only strictly inside. With
			// selection 3..7, a move to 7 is refused and a copy to 7 is allowed.
			int start = getSelectionStart();
			int end = getSelectionEnd();
			
			if ((mode == DnDConstants.ACTION_MOVE && start <= index && index <= end) 
					|| (mode == DnDConstants.ACTION_COPY && start < index && index < end)) {
				return false;
			}
		}
		
		// The undo update opened here is closed below only when not dragging or when copying. For
		// a drag move it is left open at this point.
		NotePane.getDocumentViewOf(owner).getEditController().getUndoSupport().beginUpdate();
		
		// The placeholder is cleared before inserting so the dropped text does not join it. The
		// index is already 0 in this case.
		if (isPlaceholderShowing()) {
			setText("");
		}
		
		setFocusable(true);
		insert(text, index);
		
		if (!dragHandler.isDragging() || mode == DnDConstants.ACTION_COPY) {
			NotePane.getDocumentViewOf(owner).getEditController().getUndoSupport().endUpdate();
		}
		
		final int caretPos = index;
		// The selection length comes from the drag handler's selection span, not from the inserted
		// text. With index 10 and a span of 4..9, characters 10..15 are selected.
		select(caretPos, caretPos + (dragHandler.getSelectionEnd() - dragHandler.getSelectionStart()));
		
		return true;
	}
	
	public int indexAt(Point p) {
		return viewToModel(p);
	}
	
	/**
	 * Check if placeholder text is showing by comparing the text value.
	 * 
	 * @return true if it contains only the placeholder text.
	 */
	private boolean isPlaceholderShowing() {
		return NotePane.getPlaceholder(owner).equals(getText());
	}
	
	public void autoscroll(Point p) {
		Rectangle rect = getVisibleRect();
		JScrollBar scroll = NotePane.getScrollPane(owner).getVerticalScrollBar();
		int value = scroll.getValue();
		// The step is one twentieth of the height, so a 400-pixel area scrolls 20 pixels per call.
		// It scrolls up when the pointer is within the top border inset of the visible rectangle
		// and down near its bottom.
		int unit = getHeight() / 20;
		
		// If a cursor goes within the automatic scroll margin, scroll it.
		if (p.y - rect.y < TextAreaBorder.INSETS.top) {
			value -= unit;
		} else if ((rect.y + rect.height) - p.y < TextAreaBorder.INSETS.bottom) {
			value += unit;
		}
		
		scroll.setValue(value);
	}
	
	public Insets getAutoscrollInsets() {		
		Rectangle rect = getVisibleRect();
		Dimension size = getSize();
		
		// Each inset is the distance from the component edge to the visible rectangle plus the
		// border inset, so the scroll zone follows the part now in view.
		Insets autoscrollInsets = new Insets(
			rect.y + TextAreaBorder.INSETS.top,
			rect.x + TextAreaBorder.INSETS.left,
			size.height - rect.y - rect.height + TextAreaBorder.INSETS.bottom,
			size.width - rect.x - rect.width + TextAreaBorder.INSETS.right
		);
		return autoscrollInsets;
		
	}
	
	@Override
	protected void processInputMethodEvent(java.awt.event.InputMethodEvent event) {
		super.processInputMethodEvent(event);
		switch (event.getID()) {
		case InputMethodEvent.INPUT_METHOD_TEXT_CHANGED:
			// Handling applies only when bidi is off. With no committed characters, composed text
			// with the caret before the end moves the caret forward one, while null text clears
			// composing only in that branch.
			if (!BidiUtil.isBidiEnabled()) {
				AttributedCharacterIterator text = event.getText();
				if (event.getCommittedCharacterCount() == 0) {
					int docLength = getDocument().getLength();
					int oldCaretPos = getCaretPosition();
					if ((oldCaretPos < docLength) && (text!=null)) {
						setCaretPosition(oldCaretPos + 1);
						composing = false;
					} else {
						if (text == null) {
							composing = true;
						} 
					}
					
					// composedTailLength is set only when the caret is before the end, so
					// otherwise it keeps its earlier value.
					composedCaretStart = getCaretPosition();
					if(composedCaretStart < getDocument().getLength()) {
						composedTailLength = getDocument().getLength() - composedCaretStart;
					}
					if (text != null) {
						hasComposedCaret = true;
					} else {
						hasComposedCaret = false;
					}
				} else if (event.getCommittedCharacterCount() == 1) {
					if (text != null) {
						committedSingleChar = true;
					} else {
						committedSingleChar = false;
					}
					
					// The target is start plus tail plus one for each flag. With start 5, tail 3
					// and both flags set, it is 10.
					newCaretPosition = composedCaretStart + composedTailLength;
					if (hasComposedCaret) {
						newCaretPosition += 1;
					}
					if (committedSingleChar) {
						newCaretPosition += 1;
					}
					
					if (text != null && !composing) {
						setCaretPosition(composedCaretStart);
					} else {
						if (composing) {
							if (composedTailLength > 0) {
								setCaretPosition(newCaretPosition - composedTailLength);
							}
						}
					}
					
					newCaretPosition = 0;
					composedTailLength = 0;
				}
			}
			break;
		case InputMethodEvent.CARET_POSITION_CHANGED:
			DebugLog.debug(DebugCategory.SHOW, "  " + "CARET_POSITION_CHANGED");
			break;
		default:
			break;
		}
	} 
}
