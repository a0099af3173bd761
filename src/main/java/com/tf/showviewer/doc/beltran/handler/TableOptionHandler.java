package com.tf.showviewer.doc.beltran.handler;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableProperties;

/** Switches one table style option of a table on or off. */
public class TableOptionHandler {
	private TableOptionHandler() {
	}

	/** Toggles the option, then tells the table's views to repaint with the style. */
	public static void apply(Beltran table, TableStyleFlag flag) {
		TableProperties p = table.getTableProperties();
		switch (flag) {
		case First_Row: p.setFirstRow(!p.isFirstRow()); break;
		case First_Column: p.setFirstColumn(!p.isFirstColumn()); break;
		case Last_Row: p.setLastRow(!p.isLastRow()); break;
		case Last_Column: p.setLastColumn(!p.isLastColumn()); break;
		case Row_Banding: p.setBandedRows(!p.isBandedRows()); break;
		default: p.setBandedColumns(!p.isBandedColumns()); break;
		}
		table.fireTableCellChangeEvent();
	}
}
