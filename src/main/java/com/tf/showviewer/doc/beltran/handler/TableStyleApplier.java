package com.tf.showviewer.doc.beltran.handler;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.context.FillContext;

/** Makes a newly chosen table style show: unless keepFormatting (Apply), the cells' own fills and borders are removed (Apply and Clear). */
public class TableStyleApplier {
	private TableStyleApplier() {
	}

	public static void apply(Beltran table, boolean keepFormatting) {
		if (!keepFormatting) {
			for (TableRow r : table.getTableRowList())
				for (TableCell c : r.getTableCellList()) {
					c.getTableCellProperties().setFillContext(new FillContext());
					for (BorderSide s : BorderSide.values())
						BorderUpdater.clear(c, s);
				}
			table.getTableProperties().setFillContext(null);
		}
		table.fireTableCellChangeEvent();
	}
}
