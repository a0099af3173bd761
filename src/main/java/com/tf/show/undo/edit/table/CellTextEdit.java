/*
 * Records where the cell selection or text selection was, and puts it back when undo or redo runs.
 * captureUndo and captureRedo each snapshot the view's current selected cell into a CellState,
 * along with either the text selection offsets or the row heights. undo and redo first switch the
 * table into editing mode, then hand the matching snapshot to applyState.
 */
package com.tf.show.undo.edit.table;

import com.tf.drawing.DrawingElement;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.text.CellSelection;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.text.TextRunProperties;

/**
 * Stores the cell selection and text editing state that undo and redo restore
 * along with the table.
 */
public class CellTextEdit implements TableEdit {
	private CellState undoState;
	private CellState redoState;
	
	CellTextEdit() {
	}

	void captureUndo(Beltran table, BeltranView view) {
		// Call this while the view still shows the state that undo should bring back; without a
		// snapshot, undo only switches editing on.
		undoState = new CellState(this, table, view);
	}

	void captureRedo(Beltran table, BeltranView view) {
		redoState = new CellState(this, table, view);
	}

	public void undo(Beltran table, BeltranView view) {
		if (!table.isEditing()) {
			table.setEditing(true);
		}
		if (undoState != null) {
			applyState(table, view, undoState);
		}
	}

	public void redo(Beltran table, BeltranView view) {
		if (!table.isEditing()) {
			table.setEditing(true);
		}
		if (redoState != null) {
			applyState(table, view, redoState);
		}
	}	

	/**
	 * dereference objects 
	 */
	public void dispose() {
		undoState = null;
		redoState = null;
	}

	private void applyState(Beltran table, BeltranView view, CellState state) {
		view.setSelectedCell(CellState.getCell(state));
		if (CellState.isTextMode(state)) {
			// A new cell selection is built for the stored cell and made the selected element
			// before its offsets are restored, so the start and end offsets apply to that cell's
			// text.
			CellSelection selection = view.createCellSelection(table.getTableRowList().get(CellState.getCell(state).x).getTableCellList().get(CellState.getCell(state).y));
			view.setSelectedElement((DrawingElement)selection);
			TextRunProperties props = ((ShowTextBlock)selection).getTextRunProperties();
			props.setSelectionStart(CellState.getTextStart(state));
			props.setSelectionEnd(CellState.getTextEnd(state));
			selection.setEditing(true);
		}
		else if (CellState.getRowHeights(state) != null) {
			new TableUpdater(table).setRowHeights(CellState.getRowHeights(state), true);
		}
	}
}
