/*
 * Writes border lines into cell properties and keeps shared edges matching: setting a cell's top
 * also sets the bottom of the cell above, and likewise for bottom, left and right. Diagonals touch
 * only the cell itself. A null line removes the side on both cells. Cells are looked up by row and
 * grid column, which must be in range or the list lookup throws.
 */
package com.tf.showviewer.doc.beltran.handler;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableCellProperties;
import com.tf.showviewer.doc.beltran.TableLineProperties;
import com.tf.showviewer.doc.beltran.context.LineContext;

/** Sets the border lines of one cell, side by side; the neighbour sharing a side gets the same line. */
public class BorderUpdater {
	private BorderUpdater() {
	}

	/** Sets (or with a null line, removes) the given sides of the cell at (row, col). */
	public static void applyLine(Beltran table, int row, int col, LineContext line, BorderSide[] sides) {
		for (BorderSide side : sides) {
			set(cell(table, row, col), side, line);
			int r = row, c = col;
			BorderSide opposite = null;
			// Neighbour position: Top is one row up and Left one column left; Bottom skips rowSpan
			// rows and Right skips gridSpan columns, 0 counting as 1, so a cell at row 3 with
			// rowSpan 2 has its bottom neighbour at row 5.
			switch (side) {
			case Top: r--; opposite = BorderSide.Bottom; break;
			case Bottom: r += Math.max(1, cell(table, row, col).getRowSpan()); opposite = BorderSide.Top; break;
			case Left: c--; opposite = BorderSide.Right; break;
			case Right: c += Math.max(1, cell(table, row, col).getGridSpan()); opposite = BorderSide.Left; break;
			default: break;
			}
			// Edge cells have no neighbour past the table and update only themselves. The
			// neighbour gets its own copy of the line, so the two cells never share a LineContext.
			if (opposite != null && r >= 0 && c >= 0 && r < table.getRowSize() && c < table.getColumnSize())
				set(cell(table, r, c), opposite, line == null ? null : line.copy());
		}
	}

	/**
	 * No bounds check; every grid position has a cell, so indexes are grid positions.
	 */
	static TableCell cell(Beltran table, int row, int col) {
		return table.getTableRowList().get(row).getTableCellList().get(col);
	}

	/** The line properties of one side of a cell, or null. */
	public static TableLineProperties get(TableCell cell, BorderSide side) {
		TableCellProperties p = cell.getTableCellProperties();
		switch (side) {
		case Top: return p.getTopBorderLineProperties();
		case Left: return p.getLeftBorderLineProperties();
		case Right: return p.getRightBorderLineProperties();
		case Bottom: return p.getBottomBorderLineProperties();
		case TopLeftToBottomRight: return p.getTopLefttoBottomRightBorderLineProperties();
		// The default branch covers BottomLeftToTopRight.
		default: return p.getBottomLefttoTopRightBorderLineProperties();
		}
	}

	static void clear(TableCell cell, BorderSide side) {
		set(cell, side, null);
	}

	private static void set(TableCell cell, BorderSide side, LineContext line) {
		TableCellProperties p = cell.getTableCellProperties();
		// Wraps the line under the side's element name, e.g. Top gives "lnT"; a null line stores
		// null and so clears the side.
		TableLineProperties l = line == null ? null : new TableLineProperties(side.getElementName(), line);
		switch (side) {
		case Top: p.setTopBorderLineProperties(l); break;
		case Left: p.setLeftBorderLineProperties(l); break;
		case Right: p.setRightBorderLineProperties(l); break;
		case Bottom: p.setBottomBorderLineProperties(l); break;
		case TopLeftToBottomRight: p.setTopLefttoBottomRightBorderLineProperties(l); break;
		default: p.setBottomLefttoTopRightBorderLineProperties(l); break;
		}
	}
}
