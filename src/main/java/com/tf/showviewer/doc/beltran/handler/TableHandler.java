package com.tf.showviewer.doc.beltran.handler;

import com.tf.showviewer.doc.beltran.Beltran;

/** Table fixes after a table shape was moved or scaled as a whole (copied slides, moved shapes). */
public class TableHandler {
	private TableHandler() {
	}

	/** Fits the columns and rows to the table's current bounds and refreshes its views. */
	public static void refresh(Beltran table) {
		CellLocator.resize(table, null, table.getTableBounds().getRectangle(), true, true);
		table.fireTableCellChangeEvent();
	}
}
