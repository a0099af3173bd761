package com.tf.showviewer.doc.beltran.handler;

import com.tf.showviewer.doc.beltran.Beltran;

/** Lays a table out again after its grid or rows changed. */
public class TableLayout {
	private TableLayout() {
	}

	/** The bounds take the grid's size and the views are told to relayout. */
	public static void relayout(Beltran table) {
		TableUpdater.validate(table);
		table.fireTableCellChangeEvent();
		table.fireTableBoundsChangeEvent();
	}
}
