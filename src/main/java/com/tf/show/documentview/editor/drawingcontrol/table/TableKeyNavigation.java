/*
 * Moves the cell cursor and builds cell selections in a table shape, driven by key presses and by
 * selection commands. isNavigationKey decides whether a key pressed in a cell's text editor should
 * leave the text, and handleKeyPress then resolves that editor to its drawing editor, table view
 * and table model and routes Tab, Shift+Tab, the arrows and Ctrl/Meta+A. Cell positions are Points
 * whose x is the row and y the column. moveCursor is the shared step: it ends editing, commits the
 * text, moves the view's cell point with wrap-around, resolves merged cells and places the caret.
 * clearSelection, selectColumns, selectRows and selectTable need exactly one selected shape that
 * is a table and throw IllegalStateException otherwise.
 */
package com.tf.show.documentview.editor.drawingcontrol.table;

import com.tf.common.util.BidiUtil;
import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.handler.ShapeAction;
import com.tf.drawing.handler.ShapeEdit;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.slideview.drawingview.beltran.handler.Direction;
import com.tf.show.slideview.drawingview.beltran.handler.TableHandler;
import com.tf.show.text.ShowTextBlock;
import com.tf.show.text.TextBlockBase;
import com.tf.show.text.TextEditor;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGrid;
import com.tf.showviewer.doc.beltran.handler.CellLocator;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.text.CellSelection;
import com.tf.showviewer.text.TextNavigation;
import com.tf.showviewer.text.TextRunProperties;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.ui.ViewerContext;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

/**
 * This class is for navigating table by keys.
 */
public class TableKeyNavigation {

	private TableKeyNavigation() {
		// This is just a class for static methods.
	}

	/**
	 * Test is the passed {@link KeyEvent} is for navigating table.
	 * 
	 * @param event the {@link KeyEvent} to test.
	 * @return <code>true</code> if the passed {@link KeyEvent} is for navigating table.
	 */
	public static final boolean isNavigationKey(KeyEvent event) {
		// With bidi support enabled no key counts as table navigation, so every key stays with the
		// cell's text editor.
		if (BidiUtil.isBidiEnabled()){
			return false;
		}

		final TextEditor editor = (TextEditor) event.getSource();
		// Modifiers are compared as whole values: 0 means no modifier, and 1 equals
		// InputEvent.SHIFT_MASK, so justShift holds only when Shift is the sole modifier;
		// Shift+Ctrl sets neither flag.
		final boolean noModifier = event.getModifiers() == 0;
		final boolean justShift = event.getModifiers() == 1;
		switch (event.getKeyCode()) {
			case KeyEvent.VK_TAB : {
				// Tab and Shift+Tab leave the cell wherever the caret is; any other modifier keeps
				// Tab in the text.
				return noModifier || justShift;
			}

			// An arrow navigates only when the caret already sits at that edge of the text. In
			// vertical text the axes turn: Left checks the last line, Up the text start, Right the
			// first line and Down the text end. For example, in horizontal text "abc" Right
			// navigates with the caret at 3 but not at 2.
			case KeyEvent.VK_LEFT : {
				if (editor.isVertical()) {
					return TextNavigation.isCaretOnLastLine(editor, editor.getCaretPosition()) && (noModifier || justShift);
				} else {
					return editor.getCaretPosition() == 0 && (noModifier || justShift);
				}
			}

			case KeyEvent.VK_UP : {
				if (editor.isVertical()) {
					return editor.getCaretPosition() == 0 && (noModifier || justShift);
				} else {
					return TextNavigation.isCaretOnFirstLine(editor, editor.getCaretPosition()) && (noModifier || justShift);
				}
			}

			case KeyEvent.VK_RIGHT : {
				if (editor.isVertical()) {
					return TextNavigation.isCaretOnFirstLine(editor, editor.getCaretPosition()) && (noModifier || justShift);
				} else {
					return editor.getCaretPosition() == editor.getTextModel().getLength() && (noModifier || justShift);
				}
			}

			case KeyEvent.VK_DOWN : {
				if (editor.isVertical()) {
					return editor.getCaretPosition() == editor.getTextModel().getLength() && (noModifier || justShift);
				} else {
					return TextNavigation.isCaretOnLastLine(editor, editor.getCaretPosition()) && (noModifier || justShift);
				}
			}
			
			case KeyEvent.VK_A : {
				// Ctrl+A or Meta+A counts only when it is the sole modifier, and it does not
				// depend on the caret.
				return event.getModifiers() == InputEvent.CTRL_MASK || event.getModifiers() == InputEvent.META_MASK;				
			}

			default :
				return false;
		}
	}

	/**
	 * Handles the given {@link KeyEvent}.<br/>
	 * This methods should be called when {@link TableKeyNavigation#isNavigationKey(KeyEvent)} returns <code>true</code>.
	 * 
	 * @param event the {@link KeyEvent} to handle.
	 */
	public static final void handleKeyPress(KeyEvent event) {
		// The source must be the cell's TextEditor; its transfer data names the table shape, and
		// that shape's viewer in the drawing editor must be a BeltranView, or the cast throws
		// ClassCastException.
		final TextEditor editor = (TextEditor) event.getSource();
		final DrawingShape shape = editor.getTransferData().getShape();
		final DrawingEditor drawingEditor = (DrawingEditor) editor.getViewerContext().getEditor();
		final BeltranView view = (BeltranView) drawingEditor.getViewers().get(shape);
		final Beltran beltran = (Beltran) view.getModel();

		switch (event.getKeyCode()) {
			case KeyEvent.VK_TAB : {
				// Shift+Tab moves back one cell; plain Tab moves forward, or adds a row when the
				// caret is in the last cell.
				if (event.isShiftDown()) {
					TableKeyNavigation.moveToPreviousCell(view, beltran);
				} else {
					TableKeyNavigation.insertRowOnTab(editor.getViewerContext(), view, beltran);
				}
				break;
			}
			case KeyEvent.VK_LEFT : {
				moveCursor(view, beltran, Direction.Left);
				break;
			}
			case KeyEvent.VK_UP : {
				moveCursor(view, beltran, Direction.Upper);
				break;
			}
			case KeyEvent.VK_RIGHT : {
				moveCursor(view, beltran, Direction.Right);
				break;
			}
			case KeyEvent.VK_DOWN : {
				moveCursor(view, beltran, Direction.Below);
				break;
			}
			case KeyEvent.VK_A : {
				// CTRL + A or META + A to select all rows.
				view.getElement().setTextEditing(false);
				// Rows 0 through rowSize-1 are selected, which covers the whole table; the drawing
				// editor then takes focus, so the next keys go to the selection rather than to the
				// cell text.
				TableUpdater updater = new TableUpdater(beltran);
				updater.selectRowRange(0, beltran.getRowSize().intValue()-1);
				drawingEditor.requestFocus();
				drawingEditor.repaint();
				break;				
			}
		}
	}

	private static void insertRowOnTab(ViewerContext context, BeltranView view, Beltran table) {
		// The last cell is the one at row rowSize-1 and column colSize-1. In a 3x4 table only
		// (2,3) adds a row; at (1,3) the cursor moves right and wraps to (2,0).
		final Point point = view.getCellPoint();
		if (point.x == table.getRowSize().intValue() - 1 && point.y == table.getColumnSize().intValue() - 1) {
			// At the last cell a new row is appended to the table.
			// Elsewhere the caret moves to the next cell.
			DrawingElement element = view.getElement();
			if (element.isEditing()) {
				// Stop editing the focused cell.
				element.setTextEditing(false);
			}

			ShowEditorContext showContext = (ShowEditorContext) context.getShowContext();
			// The undo entry sits inside a compound edit, and captureBefore has to run before the
			// grid changes so that undo can restore the earlier table.
			showContext.getUndoManager().beginCompound();
			TableCellUndoEdit tableCellUndoEdit = new TableCellUndoEdit(showContext, (ShowDocument2)table.getDocument(), table);
			tableCellUndoEdit.captureBefore();

			// These copies, made before the change, become the undo state; the copies made at 188
			// after the change become the redo state.
			TableGrid grid = table.getTableGrid().copyTableGrid();
			TableElementList list = table.getTableRowList().copyList();

			// After this call the view's cell point is read again, and the cell it names becomes
			// the active cell.
			TableHandler.computeMergeCount(table, view, point, Direction.Below, 1);
			// Clearing every cell selection leaves the newly activated cell as the only selected
			// one.
			TableUpdater.resetSelection(table);

			Point point2 = view.getCellPoint();

			// point2.x indexes the row list and point2.y the cell list in that row.
			final CellSelection cellSelection = view.getCellSelection(table.getTableRowList().get(point2.x).getTableCellList().get(point2.y));
			view.setActiveElement((DrawingElement) cellSelection);
			cellSelection.setSelected(true);
			((ShowTextBlock) cellSelection).getTextProperties().refreshCaret(); // the new row's cell takes the next keys

			TableGrid grid1 = table.getTableGrid().copyTableGrid();
			TableElementList list1 = table.getTableRowList().copyList();

			tableCellUndoEdit.setTableGrids(grid, grid1);
			tableCellUndoEdit.setRowLists(list, list1);
			tableCellUndoEdit.captureAfter();

			showContext.getUndoManager().add(tableCellUndoEdit);
			showContext.getUndoManager().endCompound();
			showContext.getEditorUI().getDrawingEditor().getEditSupport().postEdit(new ShapeEdit(showContext, table, 8)); // the page's views follow the new row
		} else {
			// A right move at the end of a row wraps to column 0 of the next row, which gives Tab
			// its reading order.
			TableKeyNavigation.moveCursor(view, table, Direction.Right);

			// Refresh the text caret.
			((ShowTextBlock) view.getElement()).getTextProperties().refreshCaret();
		}
	}

	/**
	 * At the top-left cell (0,0) Shift+Tab does nothing; anywhere else a Left move wraps from
	 * column 0 to the last column of the row above.
	 */
	private static void moveToPreviousCell(BeltranView view, Beltran table) {
		final Point point = view.getCellPoint();
		if (point.x > 0 || point.y > 0) {
			moveCursor(view, table, Direction.Left);

			// Refresh the text caret.
			((ShowTextBlock) view.getElement()).getTextProperties().refreshCaret();
		}
	}

	/**
	 * Handles selection with keys.
	 * 
	 * @param event the arrow {@link KeyEvent} to handle.
	 */
	public static final void handleArrowKey(KeyEvent event) {
		// VK_LEFT, VK_UP, VK_RIGHT and VK_DOWN are the consecutive codes 37 to 40, so this range
		// test passes the four arrows and ignores every other key.
		if(event.getKeyCode() < KeyEvent.VK_LEFT || event.getKeyCode() > KeyEvent.VK_DOWN) {
			return;
		}
		
		DrawingEditor drawingEditor;
		// The event may come from the drawing editor or from a TextEditor whose parent is the
		// drawing editor; events from any other source are ignored.
		if(event.getSource() instanceof DrawingEditor) {
			drawingEditor = (DrawingEditor)event.getSource();
		} else if(event.getSource() instanceof TextEditor) {
			Component component = (Component)event.getSource();
			drawingEditor = (DrawingEditor)component.getParent();
		} else {
			return;
		}
		
		// The active text block must be a table cell; getCell and CellLocator turn it into a row
		// and column.
		ShowTextBlock block = drawingEditor.getActiveTextBlock();
		BeltranView view = (BeltranView) block.getBeltranView();
		Beltran beltran = (Beltran)view.getModel();
		TableCell cell = view.getCell((CellSelection)block);
		Point point = CellLocator.locate(beltran, cell);
		
		// Left at the top-left cell, and Up, Right or Down at the bottom-right cell, leave the
		// selection unchanged.
		if(event.getKeyCode() == KeyEvent.VK_LEFT) {
			if(point.x == 0 && point.y == 0) {
				// Does not select when the current cell is top-left.
				return;
			}
		} else {
			if(point.x == beltran.getRowSize().intValue() - 1 && point.y == beltran.getColumnSize().intValue() - 1) {
				// Does not select when the current cell is bottom-right.
				return;
			}
		}
			
		// The starting cell comes first in the list, and the neighbours added below complete the
		// cells handed to selectCells.
		ArrayList<Point> list = new ArrayList<Point>();
		final Point mainPoint = point;
		list.add(mainPoint);

		if(event.getKeyCode() == KeyEvent.VK_LEFT) {
			// Here point.x is at least 1, because (0,0) returned above. Both whole rows are
			// selected: at (2,0) in a 3-column table the list gains
			// (1,0),(2,0),(1,1),(2,1),(1,2),(2,2).
			if(point.y == 0) {
				// When the current cell is in the first column.
				for(int column = 0; column < beltran.getColumnSize().intValue(); column++) {
					list.add(new Point(point.x-1, column));
					list.add(new Point(point.x, column));
				}
			} else {
				list.add(new Point(point.x, point.y-1));
			}
		} else if(event.getKeyCode() == KeyEvent.VK_RIGHT) {
			// Here point.x+1 is a valid row, because the bottom-right cell returned above, so the
			// current row and the next row are selected whole.
			if(point.y == beltran.getColumnSize().intValue()-1) {
				// When the current cell is in the last column.
				for(int column = 0; column < beltran.getColumnSize().intValue(); column++) {
					list.add(new Point(point.x, column));
					list.add(new Point(point.x+1, column));
				}
			} else {
				list.add(new Point(point.x, point.y+1));
			}
		} else if(event.getKeyCode() == KeyEvent.VK_UP) {
			// In the first row, Up selects the cell's text from its start to the caret and stays
			// in text editing, with no cell selection.
			if(point.x == 0) {
				// When the current cell is in the first row.
				TextRunProperties properties = block.getTextProperties();
				properties.setSelectionStart(0);
				properties.setSelectionEnd(properties.getCaretPosition());
				return;
			} else {
				list.add(new Point(point.x-1, point.y));
			}
		} else if(event.getKeyCode() == KeyEvent.VK_DOWN) {
			// In the last row, Down selects the text from the caret to the end; this is reached
			// only off the last column, since the bottom-right cell returned above.
			if(point.x == beltran.getRowSize().intValue()-1) {
				// When the current cell is in the last row.
				TextRunProperties properties = block.getTextProperties();
				properties.setSelectionStart(properties.getCaretPosition());
				properties.setSelectionEnd(properties.getText().length());
				return;
			} else {
				list.add(new Point(point.x+1, point.y));
			}
		}

		// Stops editing the block.
		block.setEditing(false);
		
		// Moves the cell point of the view.
		point = CellLocator.locate(beltran, cell);
		// The cell point is the starting cell's position, located again after editing has stopped.
		view.setCellPoint(point);
		
		// Does selection!
		TableUpdater updater = new TableUpdater(beltran);
		updater.selectCells(list, true);
		
		drawingEditor.repaint();
		drawingEditor.requestFocus();
	}

	/**
	 * Moves the cell cursor to the given {@link Direction}.
	 * 
	 * @param direction the {@link Direction} of movement.
	 */
	private static final void moveCursor(BeltranView beltranView, Beltran table, Direction direction) {
		// The cell being edited stops editing and its text is committed before the cell point
		// changes, so the typed text is kept.
		final TextBlockBase cell = (TextBlockBase) beltranView.getElement();
		cell.setEditing(false);
		beltranView.commitText(cell);

		final Point point = beltranView.getCellPoint();
		// getLocation returns a separate copy of the starting position; the caret placement below
		// compares against this copy.
		final Point originalPoint = point.getLocation();

		switch (direction) {
			// Left wraps to the last column of the row above: in a 3x4 table (1,0) becomes (0,3),
			// and (0,0) stays where it is.
			case Left : {
				if (point.y > 0) {
					point.y--;
				} else if(point.x > 0) {
					point.x--;
					point.y = table.getColumnSize().intValue() - 1;
				}
				break;
			}

			// Right wraps to column 0 of the next row; the bottom-right cell stays where it is.
			case Right : {
				if (point.y < table.getColumnSize().intValue() - 1) {
					point.y++;
				} else if(point.x < table.getRowSize().intValue() - 1) {
					point.x++;
					point.y = 0;
				}
				break;
			}

			// Up wraps by column: row 0 goes to the last row of the previous column, so in a 3-row
			// table (0,2) becomes (2,1).
			case Upper : {
				if(point.x > 0) {
					point.x--;
				} else if(point.y > 0) {
					point.x = table.getRowSize().intValue() - 1;
					point.y--;
				}
				break;
			}

			// Down wraps to row 0 of the next column; the bottom-right cell stays where it is.
			case Below : {
				if(point.x < table.getRowSize().intValue() - 1) {
					point.x++;
				} else if(point.y < table.getColumnSize().intValue() - 1) {
					point.x = 0;
					point.y++;
				}
				break;
			}
		}

		// The stored cell point can lie beyond the current table size, so it is clamped to the
		// last row and column.
		if (point.x >= table.getRowSize().intValue()) {
			point.x = table.getRowSize().intValue() - 1;
		}
		
		if (point.y >= table.getColumnSize().intValue()) {
			point.y = table.getColumnSize().intValue() - 1;
		}

		TableCell selection = table.getTableRowList().get(point.x).getTableCellList().get(point.y);
		Point point1 = (Point)point.clone();
		
		// A cell covered by a merge is walked back, one column left for a horizontal merge and one
		// row up for a vertical one, until the owning cell is found; for example, (1,2) merged
		// from (1,1) resolves to (1,1). The point itself keeps the target position.
		while( selection.isHorizontalMerge() || selection.isVerticalMerge()){
			if(selection.isHorizontalMerge()) {
				point1.y--;
			}
	
			if(selection.isVerticalMerge()) {
				point1.x--;
			}
			
			selection = table.getTableRowList().get(point1.x).getTableCellList().get(point1.y);
		}
		
		// When the target is the owning cell itself, for example column 1 with gridSpan 3, the
		// cell point moves to column 3, the last column of the span.
		if(selection.getGridSpan().intValue() > 1){
			point.y += selection.getGridSpan().intValue() - 1;
		}

		beltranView.setCellPoint(point);

		final CellSelection cellSelection = beltranView.getCellSelection(selection);
		beltranView.setActiveElement((DrawingElement) cellSelection);
		cellSelection.setSelected(true);

		final TextRunProperties properties = ((ShowTextBlock) cellSelection).getTextProperties();
		// A backward move puts the caret at the end of the new cell's text and a forward move puts
		// it at the start. At a corner where nothing moved, the caret goes the other way: 0 after
		// Left or Up at (0,0), and the text end after Right or Down at the bottom-right cell.
		switch (direction) {
			case Left :
			case Upper : {
				if(originalPoint.x == 0 && originalPoint.y == 0) {
					// When the current cell is the top-left.
					properties.setCaretPosition(0);
				} else {
					properties.setCaretPosition(properties.getTextModel().getLength());
				}
				break;
			}

			case Right :
			case Below : {
				if(originalPoint.x == table.getRowSize().intValue() - 1 && originalPoint.y == table.getColumnSize().intValue() - 1) {
					// When the current cell is the bottom-right.
					properties.setCaretPosition(properties.getTextModel().getLength());
				} else {
					properties.setCaretPosition(0);
				}
				break;
			}
		}
		// The new cell takes the keys that follow.
		((ShowTextBlock) cellSelection).getTextProperties().refreshCaret();
	}
	
	/**
	 * Ends any text editing, clears every cell selection of the table, then posts a ShapeAction
	 * with code 2 to the editor's action queue.
	 */
	public static final void clearSelection(ShowEditorContext context) {
		DrawingEditor currentEditor = (DrawingEditor) ((IShowApplication)context).getIBasePane().getEditor();
		IShapeList selectedShapes = currentEditor.getDrawingCanvas().getSelectionModel().getSelectedShapes();
		
		// Only a single selected table is accepted; an empty selection, several shapes or a
		// non-table shape throws.
		if(selectedShapes.getShapeCount() == 1 && selectedShapes.getShape(0) instanceof Beltran) {
			ShowTextBlock activeTextBlock = currentEditor.getActiveTextBlock();
			if( activeTextBlock != null) {
				activeTextBlock.setEditing(false);
			}
			Beltran beltran = (Beltran)selectedShapes.getShape(0);
			TableUpdater.resetSelection(beltran);
			ShapeAction action = new ShapeAction(currentEditor, beltran, 2);
			currentEditor.getActionQueue().post(action);
			
		} else {
			// The caller should not call this when a table is not selected.
			throw new IllegalStateException("Selection is not table");
		}
	}
	
	public static final void selectColumns(ShowEditorContext context) {
		DrawingEditor currentEditor = (DrawingEditor) ((IShowApplication)context).getIBasePane().getEditor();
		IShapeList selectedShapes = currentEditor.getDrawingCanvas().getSelectionModel().getSelectedShapes();
		
		if(selectedShapes.getShapeCount() == 1 && selectedShapes.getShape(0) instanceof Beltran) {
			Beltran beltran = (Beltran)selectedShapes.getShape(0);
			BeltranView view = (BeltranView)currentEditor.getBeltranViews().get(beltran);
			DrawingElement element = view.getElement();
			// A cell being edited becomes the single selected cell first, so TableSelection has a
			// start column when the columns are built.
			if (element.isEditing()) {
				// Stops editing and selects the cell.
				element.setTextEditing(false);
				Point point = view.getCellPoint();
				TableUpdater updater = new TableUpdater(beltran);
				updater.selectCell(point.x, point.y);
			}

			final TableSelection selection = TableSelection.of(beltran);
			if (selection.hasSelection()) {
				ArrayList<Point> list = new ArrayList<Point>();
				for (int row = 0; row < beltran.getRowSize().intValue(); row++) {
					// Every row is taken across the selected columns; a selection starting at
					// column 1 with a span of 2 in a 3-row table adds
					// (0,1),(0,2),(1,1),(1,2),(2,1),(2,2). With no selection nothing changes,
					// though the action is still posted.
					for (int col = selection.getStartCol(); col < selection.getStartCol() + selection.getColumnSpan(); col++) {
						list.add(new Point(row, col));
					}
				}
				TableUpdater updater = new TableUpdater(beltran);
				updater.selectCells(list, true);
			}
			
			ShapeAction action = new ShapeAction(currentEditor, beltran, 2);
			currentEditor.getActionQueue().post(action);
			
		} else {
			// The caller should not call this when a table is not selected.
			throw new IllegalStateException("Selection is not table");
		}
	}
	
	public static final void selectRows(ShowEditorContext context) {
		DrawingEditor currentEditor = (DrawingEditor) ((IShowApplication)context).getIBasePane().getEditor();
		IShapeList selectedShapes = currentEditor.getDrawingCanvas().getSelectionModel().getSelectedShapes();
		
		if(selectedShapes.getShapeCount() == 1 && selectedShapes.getShape(0) instanceof Beltran) {
			Beltran beltran = (Beltran)selectedShapes.getShape(0);
			BeltranView view = (BeltranView)currentEditor.getBeltranViews().get(beltran);
			DrawingElement element = view.getElement();
			// As in selectColumns, a cell being edited becomes the selected cell, so the selection
			// has a start row.
			if (element.isEditing()) {
				// Stops editing and selects the cell.
				element.setTextEditing(false);
				Point point = view.getCellPoint();
				TableUpdater updater = new TableUpdater(beltran);
				updater.selectCell(point.x, point.y);
			}

			final TableSelection selection = TableSelection.of(beltran);
			if (selection.hasSelection()) {
				ArrayList<Point> list = new ArrayList<Point>();
				// The rows run from startRow to startRow+rowSpan-1, each across every column.
				for (int row = selection.getStartRow(); row < selection.getStartRow() + selection.getRowSpan(); row++) {
					for (int col = 0; col < beltran.getColumnSize().intValue(); col++) {
						list.add(new Point(row, col));
					}
				}
				TableUpdater updater = new TableUpdater(beltran);
				updater.selectCells(list, true);
			}
			
			ShapeAction action = new ShapeAction(currentEditor, beltran, 2);
			currentEditor.getActionQueue().post(action);
			
		} else {
			// The caller should not call this when a table is not selected.
			throw new IllegalStateException("Selection is not table");
		}
	}

	/**
	 * Selects every cell of the selected table; editing in the table stops first.
	 */
	public static final void selectTable(ShowEditorContext context) {
		DrawingEditor currentEditor = (DrawingEditor) ((IShowApplication)context).getIBasePane().getEditor();
		IShapeList selectedShapes = currentEditor.getDrawingCanvas().getSelectionModel().getSelectedShapes();
		
		if(selectedShapes.getShapeCount() == 1 && selectedShapes.getShape(0) instanceof Beltran) {
			Beltran beltran = (Beltran)selectedShapes.getShape(0);
			BeltranView view = (BeltranView)currentEditor.getBeltranViews().get(beltran);
			DrawingElement element = view.getElement();
			if (element.isEditing()) {
				element.setTextEditing(false);
			}
			// The list holds rowSize times colSize points, for example 6 for a 2x3 table, in
			// row-major order.
			ArrayList<Point> list = new ArrayList<Point>();
			for (int row = 0; row < beltran.getRowSize().intValue(); row++) {
				for (int col = 0; col < beltran.getColumnSize().intValue(); col++) {
					list.add(new Point(row, col));
				}
			}
			new TableUpdater(beltran).selectCells(list, true);
			currentEditor.getActionQueue().post(new ShapeAction(currentEditor, beltran, 2));
		} else {
			// The caller should not call this when a table is not selected.
			throw new IllegalStateException("Selection is not table");
		}
	}
}
