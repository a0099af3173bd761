/*
 * Restores which table style options are on, such as first row or banded columns, from a list of
 * the enabled options.
 */
package com.tf.show.undo.edit.table;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableProperties;
import com.tf.showviewer.doc.beltran.handler.TableStyleOption;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.util.ArrayList;
import java.util.Iterator;

public class TableFlagsEdit implements TableEdit {
	private ArrayList undoFlags;
	private ArrayList redoFlags;
	
	TableFlagsEdit(ArrayList undoFlags, ArrayList redoFlags) {
		this.undoFlags = undoFlags;
		this.redoFlags = redoFlags;
	}
	
	public void undo(Beltran table, BeltranView view) {
		applyFlags(table, undoFlags);
	}

	public void redo(Beltran table, BeltranView view) {
		applyFlags(table, redoFlags);
	}
	
	private void applyFlags(Beltran table, ArrayList flags) {
		TableProperties properties = table.getTableProperties();
		// All six flags are cleared first, so the list acts as the full set and any option missing
		// from it ends up off. For example, a list holding only First_Row and Row_Banding leaves
		// first row and banded rows on, and the other four off.
		properties.setFirstRow(false);
		properties.setLastRow(false);
		properties.setFirstColumn(false);
		properties.setLastColumn(false);
		properties.setBandedRows(false);
		properties.setBandedColumns(false);
		// An empty list turns every flag off, and a repeated option just sets the same flag twice.
		for (Iterator i = flags.iterator(); i.hasNext(); ) {
			TableStyleOption flag = (TableStyleOption)i.next();
			switch (flag) {
				case First_Column:
					properties.setFirstColumn(true);
					break;
				case First_Row:
					properties.setFirstRow(true);
					break;
				case Last_Column:
					properties.setLastColumn(true);
					break;
				case Last_Row:
					properties.setLastRow(true);
					break;
				case Row_Banding:
					properties.setBandedRows(true);
					break;
				case Column_Banding:
					properties.setBandedColumns(true);
					break;
			}
		}
	}

	public void dispose() {
		undoFlags.clear();
		undoFlags = null;
		redoFlags.clear();
		redoFlags = null;
	}
}
