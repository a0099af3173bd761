package com.tf.showviewer.slideview.beltranview;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;

/** Border questions about merged table areas, for writers that draw a table's borders edge by edge. */
public class BeltranViewUtil {
	private BeltranViewUtil() {
	}

	/** True when the top edge of the cell at (row, col) separates two areas (the cell above belongs to another one). */
	public static boolean isHorizontalMergeBorder(Beltran table, int row, int col) {
		return row == 0 || !TableUpdater.origin(table, row - 1, col).equals(TableUpdater.origin(table, row, col));
	}

	/**
	 * True when the cell left of (row, col) continues a vertical merge of its own column, so the left
	 * edge takes its line from that merged area's top cell.
	 */
	public static boolean isVerticalMergeBorder(Beltran table, int row, int col) {
		if (col == 0)
			return false;
		TableCell left = table.getTableRowList().get(row).getTableCellList().get(col - 1);
		return left.isVerticalMerge() && !left.isHorizontalMerge();
	}
}
