/*
 * Restores every row height of the table from a list captured before or after a change.
 * applyRowHeights walks the table's current rows by index and sets each row's height from the list
 * entry at the same index.
 */
package com.tf.show.undo.edit.table;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.util.ArrayList;

public class RowHeightsEdit implements TableEdit {
	private ArrayList undoRowHeights;
	private ArrayList redoRowHeights;
	
	RowHeightsEdit(ArrayList undoRowHeights, ArrayList redoRowHeights) {
		this.undoRowHeights = undoRowHeights;
		this.redoRowHeights = redoRowHeights;
	}
	
	public void undo(Beltran table, BeltranView view) {
		applyRowHeights(table, undoRowHeights);
	}

	public void redo(Beltran table, BeltranView view) {
		applyRowHeights(table, redoRowHeights);
	}
	
	private void applyRowHeights(Beltran table, ArrayList rowHeights) {
		TableElementList rows = table.getTableRowList();
		// The list must hold a Long for each current row at the matching position; a shorter list
		// throws, and extra entries are ignored.
		for (int i = 0; i < rows.size(); i++) {
			((TableRow)rows.get(i)).setRowHeight(STCoordinate.valueOf((Long)rowHeights.get(i)));
		}
	}

	public void dispose() {
		undoRowHeights.clear();
		undoRowHeights = null;
		redoRowHeights.clear();
		redoRowHeights = null;
	}

}
