/*
 * Turns the border kinds a user picks into cell sides and hands them to BorderUpdater for one
 * cell, with a line to set or null to remove. Inside kinds (InsideHorizontalBorder,
 * InsideVerticalBorder, InsideBorders) fall to the default branch and map to no side, so they
 * change nothing on a single cell.
 */
package com.tf.showviewer.doc.beltran.handler;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.context.LineContext;
import java.util.ArrayList;
import java.util.List;

/** Applies border kinds (top, all, outside, diagonals...) of one cell. */
public class BorderHandler {
	private BorderHandler() {
	}

	/** The cell sides a border kind stands for when applied to a single cell. */
	public static BorderSide[] sidesOf(BorderType type) {
		switch (type) {
		case TopBorder: return new BorderSide[] { BorderSide.Top };
		case LeftBorder: return new BorderSide[] { BorderSide.Left };
		case RightBorder: return new BorderSide[] { BorderSide.Right };
		case BottomBorder: return new BorderSide[] { BorderSide.Bottom };
		case DiagonalDownBorder: return new BorderSide[] { BorderSide.TopLeftToBottomRight };
		case DiagonalUpBorder: return new BorderSide[] { BorderSide.BottomLeftToTopRight };
		case AllBorders:
		case OutsideBorders:
			return new BorderSide[] { BorderSide.Top, BorderSide.Left, BorderSide.Right, BorderSide.Bottom };
		// All six sides, diagonals included, so clearBorders with NoBorder removes every line of
		// the cell.
		case NoBorder: return BorderSide.values();
		default: return new BorderSide[0];
		}
	}

	/**
	 * Merges kinds without repeats, in order of first appearance: {TopBorder, AllBorders} gives
	 * Top, Left, Right, Bottom, so each side is written once.
	 */
	private static BorderSide[] sidesOf(BorderType[] types) {
		List<BorderSide> l = new ArrayList<>();
		for (BorderType t : types)
			for (BorderSide s : sidesOf(t))
				if (!l.contains(s))
					l.add(s);
		return l.toArray(new BorderSide[0]);
	}

	public static void setBorders(Beltran table, int row, int col, LineContext line, BorderType[] types) {
		BorderUpdater.applyLine(table, row, col, line, sidesOf(types));
	}

	public static void clearBorders(Beltran table, int row, int col, BorderType[] types) {
		BorderUpdater.applyLine(table, row, col, null, sidesOf(types));
	}
}
