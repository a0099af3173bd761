package com.tf.show.documentview.editor.drawingcontrol.table;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingMouseEvent;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.handler.InputEventUtil;
import com.tf.drawing.handler.MouseHandler;
import com.tf.drawing.handler.ShapeAction;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.handler.CellLocator;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.slideview.SlideViewport;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.text.CellSelection;
import com.tf.showviewer.text.TextRunProperties;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Keeps per-gesture state from press to release; reset() clears it and removes the drag listener.
 * savedCaretPos is -1 until a caret position is saved.
 */
public class TableMouseHandler2 implements MouseHandler, MouseMotionListener {

	private DrawingContext context;
	private BeltranView view;
	private Beltran table;

	private Point anchor;
	private Point current;

	private TableCell selectedCell;

	private int savedCaretPos = -1;

	/**
	 * Handles cell selection of a table.
	 */
	public TableMouseHandler2() {

	}

	/**
	 * The event source must be a BeltranView.
	 */
	public void handlePress(DrawingMouseEvent event) {
		this.view = (BeltranView) event.getSource();
		this.table = (Beltran)this.view.getModel();
		
		// With the multi-select modifier, the anchor is the editing cell, else the top-left of the
		// current selection, else (0,0). The clicked cell then extends the selection from that
		// anchor.
		if(InputEventUtil.isMultiSelectModifier((InputEvent) event.getEvent())) {
			DrawingElement element = view.getElement();
			if (element.isEditing() && element instanceof CellSelection) {
				selectedCell = view.getCell((CellSelection)element);
				anchor = CellLocator.locate(table, selectedCell);
			} else {
				final TableSelection sel = TableSelection.of(table);
				if (sel.hasSelection()) {
					anchor = new Point(sel.getStartRow(), sel.getStartCol());
					selectedCell = table.getTableRowList().get(anchor.x).getTableCellList().get(anchor.y);
				} else {
					anchor = new Point(0, 0);
					selectedCell = table.getTableRowList().get(0).getTableCellList().get(0);
				}
			}
			view.setCellPoint(anchor);
			current = anchor;

			Point slideCoord = ((SlideViewport) view.getSlideView()).toSlideCoords(event.getEvent().getPoint());
			Point locatePoint = view.getCellLocator().locate(slideCoord, true);
			TableCell locateCell = table.getTableRowList().get(locatePoint.x).getTableCellList().get(locatePoint.y);
			// A modified click on an already selected cell drops the cell selection and puts the
			// caret at the click point; no drag listener is added then.
			if (locateCell.isSelected()) {
				TableUpdater.resetSelection(table);
				view.getElement().setTextEditing(true);
				view.getElement().setCaretPoint(event.getEvent().getPoint());
				return;
			}

			updateCellSelection(event);
			// Drags now extend the selection; reset() on release removes this listener.
			getContext().getCanvas().addMouseMotionListener(this);
		} else {
			// Without the modifier, the clicked cell becomes the anchor and any existing cell
			// selection is cleared.
			Point slideCoord = event.getEvent().getPoint();
			slideCoord = ((SlideViewport) this.view.getSlideView()).toSlideCoords(slideCoord);
			this.anchor = this.view.getCellLocator().locate(slideCoord, true);
			this.selectedCell = table.getTableRowList().get(this.anchor.x).getTableCellList().get(this.anchor.y);
			this.current = this.anchor;

			this.view.setCellPoint(this.anchor);
			final TableSelection sel = TableSelection.of(table);
			if (sel.hasSelection()) {
				TableUpdater.resetSelection(table);
				repaintTable();
			}

			// This local table shadows the field and is whatever table shape DrawingUtil finds in
			// the drawing model.
			final DrawingShape table = DrawingUtil.findTableShape(this.getContext().getDrawingModel());
			if (table != null) {
				ShapeAction action = new ShapeAction(this, table, 1);
				this.getContext().getActionQueue().post(action);
			}

			final CellSelection cellSelection = this.view.getCellSelection(this.selectedCell);
			if (cellSelection != null) {
				view.setActiveElement((DrawingElement) cellSelection);
				cellSelection.setSelected(true);
				getContext().getCanvas().addMouseMotionListener(this);
				if( cellSelection instanceof ShowTextBlock) {
					// The press is forwarded so the caret lands where the user clicked; the text takes only a left
					// press, so a right press puts the caret there and gives the cell the keys here.
					dispatchMouseEvent(event.getEvent(), ((ShowTextBlock)cellSelection).getTextProperties());	
					if (!SwingUtilities.isLeftMouseButton(event.getEvent())) {
						((ShowTextBlock) cellSelection).setCaretPoint(event.getEvent().getPoint());
						((ShowTextBlock) cellSelection).setActive(true);
					}
				}
			}
		}
	}

	public void handleMouseEvent(MouseEvent event) {
	}
	
	public void mouseDragged(MouseEvent e) {
		updateCellSelection(view.toDrawingEvent(e));
	}
	
	public void mouseMoved(MouseEvent e) {
	}
	
	private void updateCellSelection(DrawingMouseEvent event) {
		Point point = event.getEvent().getPoint();

		// The bounds test uses component coordinates; only the cell lookup converts to slide
		// coordinates.
		if (!view.getSlideView().getTableShape(view.getCellLocator().getTableArea()).getBounds().contains(point.x, point.y)) {
			// Ignore mouse event, if mouse location is outside the table.
			return;
		}

		SlideViewport slideView = (SlideViewport)view.getSlideView();
		Point slideCoord = slideView.toSlideCoords(point);		
		Point mouseCellPoint = view.getCellLocator().locate(slideCoord, true);

		// Dragging back onto the anchor cell drops the cell selection and resumes text editing
		// there.
		if (anchor.equals(mouseCellPoint)) {
			current = anchor;
			TableUpdater.resetSelection(table);
			repaintTable();
			beginTextEdit(event);
			return;
		}

		// Leaving the anchor ends text editing and marks the anchor cell selected before the range
		// is extended.
		endTextEdit(event);
		selectedCell.setSelected(true);
		repaintTable();

		extendSelection(point);
	}

	/**
	 * Extends the cell selection from the anchor cell to the cell under the given point.
	 * 
	 * @param point the mouse location.
	 */
	private void extendSelection(Point point) {
		final Beltran table = (Beltran) view.getModel();

		if (!view.getSlideView().getTableShape(view.getCellLocator().getTableArea()).getBounds().contains(point.x, point.y)) {
			// Ignore mouse event, if mouse location is outside the table.
			return;
		}

		Point slideCoord = ((SlideViewport)view.getSlideView()).toSlideCoords(point);

		// With false, the locator can return -1 for row or column; such points are skipped below.
		final Point mouseCellPoint = view.getCellLocator().locate(slideCoord, false);
		// current is set before the -1 test, so an off-grid position is not reprocessed on every
		// move.
		if (current.equals(mouseCellPoint)) {
			return;
		}
		current = mouseCellPoint;

		if (current.x == -1 || current.y == -1) {
			return;
		}

		final int selStartRow;
		final int selEndRow;
		// The rectangle is normalised whatever the drag direction. Anchor (3,1) with current (1,2)
		// covers rows 1 to 3 and columns 1 to 2, six cells.
		if (anchor.x > current.x) {
			selStartRow = current.x;
			selEndRow = anchor.x;
		} else {
			selStartRow = anchor.x;
			selEndRow = current.x;
		}

		final int selStartCol;
		final int selEndCol;
		if (anchor.y > current.y) {
			selStartCol = current.y;
			selEndCol = anchor.y;
		} else {
			selStartCol = anchor.y;
			selEndCol = current.y;
		}

		final ArrayList<Point> list = new ArrayList<Point>();
		for (int row = selStartRow; row <= selEndRow; row++) {
			for (int col = selStartCol; col <= selEndCol; col++) {
				list.add(new Point(row, col));
			}
		}

		// The old selection is cleared first, so the rectangle replaces it rather than adding to
		// it.
		TableUpdater.resetSelection(table);
		final TableUpdater controller = new TableUpdater(table);
		controller.selectCells(list, true);

		getContext().getCanvas().repaint();
		
		ShapeAction action = new ShapeAction(this, view.getModel(), 1);
		this.getContext().getActionQueue().post(action);
	}

	private void endTextEdit(DrawingMouseEvent event) {
		CellSelection activeBlock = view.getCellSelection(selectedCell);
		if (activeBlock != null && (activeBlock instanceof ShowTextBlock && ((ShowTextBlock)activeBlock).isEditing())) {
			// The caret is remembered so that returning to the anchor restores it as the selection
			// start in beginTextEdit.
			savedCaretPos = ((ShowTextBlock)activeBlock).getTextProperties().getCaretPosition();
			activeBlock.setSelected(false);
		}

		getContext().getCanvas().requestFocus();
	}

	private void beginTextEdit(DrawingMouseEvent event) {
		CellSelection cellSelection = view.getCellSelection(selectedCell);
		if (cellSelection != null && cellSelection instanceof ShowTextBlock) {
			final TextRunProperties tp = ((ShowTextBlock) cellSelection).getTextProperties();

			if (!cellSelection.isEditing()) {
				view.setActiveElement((DrawingElement) cellSelection);
				cellSelection.setSelected(true);
				// -1 marks no saved caret.
				if (savedCaretPos != -1) {
					tp.setSelectionStart(savedCaretPos);
				}
			}

			dispatchMouseEvent(event.getEvent(), tp);
		}
	}

	private void repaintTable() {
		getContext().getCanvas().repaint();
	}

	public void handleRelease(MouseEvent event) {
		if ((event.getID() == MouseEvent.MOUSE_RELEASED)) {
			// Must follow handlePress: after reset() view is null, and the cell's selection must
			// be a ShowTextBlock when present.
			final ShowTextBlock cell = view.getCellSelection(selectedCell);
			if (cell != null && cell.isEditing()) {
				final TextRunProperties tp = cell.getTextProperties();
				// A release in an editing cell is passed on so a text drag selection finishes
				// there.
				tp.forwardEvent(SwingUtilities.convertMouseEvent((Component) event.getSource(), event, tp));
				event = null;
			}
		}

		ShapeAction action = new ShapeAction(this, view.getModel(), 1);
		getContext().getActionQueue().post(action);

		// Clears the gesture state and stops drag tracking until the next press.
		reset();
	}

	/**
	 * Subclass should override this method to handle {@link MouseEvent}.
	 */
	protected void onMouseEvent(MouseEvent e) {
	}

	/**
	 * Dispatches {@link MouseEvent} to {@link MouseListener} or {@link MouseMotionListener} of given {@link TextRunProperties}.
	 * 
	 * @param event is a {@link MouseEvent} to be dispatched.
	 * @param properties is a {@link TextRunProperties} for which events are to be dispatched.
	 */
	public static final void dispatchMouseEvent(final MouseEvent event, final TextRunProperties properties) {
		// Coordinates are converted from the source component into the text properties' space.
		// Button and crossing events go to mouse listeners; anything else goes to motion
		// listeners, which act only on moved and dragged.
		final MouseEvent convertedEvent = SwingUtilities.convertMouseEvent((Component) event.getSource(), event, properties);
		switch (convertedEvent.getID()) {
			case MouseEvent.MOUSE_CLICKED :
			case MouseEvent.MOUSE_PRESSED :
			case MouseEvent.MOUSE_RELEASED :
			case MouseEvent.MOUSE_ENTERED :
			case MouseEvent.MOUSE_EXITED :
				forwardMouseEvent(convertedEvent, properties);
				break;
			default :
				forwardMotionEvent(convertedEvent, properties);
				break;
		}
	}

	/**
	 * Dispatches {@link MouseEvent} to {@link MouseMotionListener} of given {@link TextRunProperties}.
	 * 
	 * @param event is a MouseEvent to be forwarded.
	 * @param properties is a TextRunProperties for which events are to be forwarded.
	 */
	private static void forwardMotionEvent(final MouseEvent event, final TextRunProperties properties) {
		final MouseMotionListener[] listeners = properties.getMouseMotionListeners();
		for (int index = 0; index < listeners.length; index++) {
			switch (event.getID()) {
				case MouseEvent.MOUSE_MOVED :
					listeners[index].mouseMoved(event);
					break;
				case MouseEvent.MOUSE_DRAGGED :
					listeners[index].mouseDragged(event);
					break;
			}
		}
	}

	/**
	 * Dispatches {@link MouseEvent} to {@link MouseListener}of given {@link TextRunProperties}.
	 * 
	 * @param event is a {@link MouseEvent} to be forwarded.
	 * @param properties is a {@link TextRunProperties} for which events are to be forwarded.
	 */
	private static void forwardMouseEvent(final MouseEvent event, final TextRunProperties properties) {
		final MouseListener[] listeners = properties.getMouseListeners();
		for (int index = 0; index < listeners.length; index++) {
			switch (event.getID()) {
				case MouseEvent.MOUSE_CLICKED :
					listeners[index].mouseClicked(event);
					break;
				case MouseEvent.MOUSE_PRESSED :
					listeners[index].mousePressed(event);
					break;
				case MouseEvent.MOUSE_RELEASED :
					listeners[index].mouseReleased(event);
					break;
				case MouseEvent.MOUSE_ENTERED :
					listeners[index].mouseEntered(event);
					break;
				case MouseEvent.MOUSE_EXITED :
					listeners[index].mouseExited(event);
					break;
			}
		}
	}

	public DrawingContext getContext() {
		return context;
	}

	public void setContext(DrawingContext context) {
		this.context = context;
	}

	public void paint(Graphics2D g2d) {
	}

	public boolean isActive() {
		return false;
	}

	public void reset() {
		getContext().getCanvas().removeMouseMotionListener(this);
		// Reset all the variables
		view = null;
		table = null;
		selectedCell = null;
		savedCaretPos = -1;
	}
}
