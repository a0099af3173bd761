/*
 * Works out which toolbar border presets already show on the selected cells, or on the whole table
 * when nothing is selected. getBorderContexts makes a new TableSelection to get the bounding
 * rectangle, then calls put once per preset with the band of cells and the side that preset
 * covers. A preset gets an entry only when every cell in its band has a line with a line context
 * on that side.
 */
package com.tf.showviewer.doc.beltran.handler;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableLineProperties;
import com.tf.showviewer.doc.beltran.context.BorderLineContext;
import java.util.HashMap;

/** Border helpers of the table toolbar. */
public class TableBorderUtils {
	private TableBorderUtils() {
	}

	/** The preset of the first toolbar mask code given. */
	public static TableBorderType toBorderType(Integer[] codes) {
		// Only the first code counts; an empty array gives null, and a code matching no preset
		// also gives null through fromMask.
		return codes.length == 0 ? null : TableBorderType.fromMask(codes[0]);
	}

	/**
	 * The borders present all along the selected cells (the whole table without a selection):
	 * each preset found maps to the line of its first cell. The view argument is not needed.
	 */
	public static HashMap<TableBorderType, BorderLineContext> getBorderContexts(Beltran table, Object view) {
		TableSelection sel = TableSelection.get(table);
		// The range is the selection's bounding rectangle, so unselected cells inside it are
		// checked too; for example, first row 1 with a row count of 3 gives r1 = 3.
		int r0 = sel.hasSelection() ? sel.getFirstRow() : 0, c0 = sel.hasSelection() ? sel.getFirstColumn() : 0;
		int r1 = sel.hasSelection() ? r0 + sel.getRowCount() - 1 : table.getRowSize() - 1;
		int c1 = sel.hasSelection() ? c0 + sel.getColumnCount() - 1 : table.getColumnSize() - 1;
		HashMap<TableBorderType, BorderLineContext> map = new HashMap<>();
		put(map, TableBorderType.TopBorder, table, r0, r0, c0, c1, BorderSide.Top);
		put(map, TableBorderType.BottomBorder, table, r1, r1, c0, c1, BorderSide.Bottom);
		put(map, TableBorderType.LeftBorder, table, r0, r1, c0, c0, BorderSide.Left);
		put(map, TableBorderType.RightBorder, table, r0, r1, c1, c1, BorderSide.Right);
		// Inner horizontal lines are the bottom edges of every row but the last, so rows 2..4
		// check the bottoms of rows 2 and 3; a single row has no inner line and gets no entry.
		if (r1 > r0)
			put(map, TableBorderType.InsideHorizontalBorder, table, r0, r1 - 1, c0, c1, BorderSide.Bottom);
		if (c1 > c0)
			put(map, TableBorderType.InsideVerticalBorder, table, r0, r1, c0, c1 - 1, BorderSide.Right);
		put(map, TableBorderType.DiagonalDownBorder, table, r0, r1, c0, c1, BorderSide.TopLeftToBottomRight);
		put(map, TableBorderType.DiagonalUpBorder, table, r0, r1, c0, c1, BorderSide.BottomLeftToTopRight);
		return map;
	}

	private static void put(HashMap<TableBorderType, BorderLineContext> map, TableBorderType type, Beltran table, int r0,
			int r1, int c0, int c1, BorderSide side) {
		TableLineProperties first = null;
		for (int r = r0; r <= r1; r++)
			for (int c = c0; c <= c1; c++) {
				TableLineProperties p = BorderUpdater.get(BorderUpdater.cell(table, r, c), side);
				// One missing line anywhere in the band drops the preset entirely, even if all the
				// other cells have it.
				if (p == null || p.getLineContext() == null)
					return;
				if (first == null)
					first = p;
			}
		// first stays null only when the band is empty, as with a table of zero rows (r1 = -1), so
		// no entry is added.
		if (first != null)
			map.put(type, new BorderLineContext(first.getLineContext()));
	}
}
