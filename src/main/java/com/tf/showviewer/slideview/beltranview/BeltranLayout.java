package com.tf.showviewer.slideview.beltranview;

import com.tf.drawing.BoundsRectangle;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * The laid-out grid of a table view in page twips: column and row edges (rows grown to fit their
 * text), cell rectangles and the cell under a point. Points of cells are (row, column).
 */
public class BeltranLayout {
	/** The rectangle of a cell, or of a merged area, in page twips. */
	public static class Cell extends BoundsRectangle {
		Cell(Rectangle r) {
			super(r);
		}

		public Rectangle getBounds() {
			return toRectangle();
		}
	}

	private final BeltranView view;
	private int[] xs = { 0 }, ys = { 0 };

	BeltranLayout(BeltranView view) {
		this.view = view;
	}

	void setEdges(int[] xs, int[] ys) {
		this.xs = xs;
		this.ys = ys;
	}

	/** The laid-out table in page twips. */
	public Rectangle getBounds() {
		view.validate();
		return new Rectangle(xs[0], ys[0], xs[xs.length - 1] - xs[0], ys[ys.length - 1] - ys[0]);
	}

	public BeltranLayout getBoundsProvider() {
		return this;
	}

	public BoundsRectangle getTableBounds() {
		return new BoundsRectangle(getBounds());
	}

	public Rectangle getTableArea() {
		return getBounds();
	}

	public Shape getTableShape() {
		return getBounds();
	}

	/** The laid-out table in page twips (the height the table's text takes). */
	public BoundsRectangle getFirstBlock() {
		return getTableBounds();
	}

	/** The grid cell at (row, col), or with merged the whole merged area holding it. */
	public Cell getCellBounds(int row, int col, boolean merged) {
		view.validate();
		int r2 = row + 1, c2 = col + 1;
		if (merged) {
			Beltran t = view.getTable();
			Point o = TableUpdater.origin(t, row, col);
			TableCell c = t.getTableRowList().get(o.x).getTableCellList().get(o.y);
			row = o.x;
			col = o.y;
			r2 = Math.min(ys.length - 1, row + Math.max(1, c.getRowSpan()));
			c2 = Math.min(xs.length - 1, col + Math.max(1, c.getGridSpan()));
		}
		return new Cell(new Rectangle(xs[col], ys[row], xs[c2] - xs[col], ys[r2] - ys[row]));
	}

	public Cell getCellView(int row, int col, boolean merged) {
		return getCellBounds(row, col, merged);
	}

	public Cell getCell(int row, int col, boolean merged) {
		return getCellBounds(row, col, merged);
	}

	public Shape getCellShape(int row, int col, boolean merged) {
		return getCellBounds(row, col, merged).toRectangle();
	}

	/** The (row, column) under a page point; outside the table -1, or the nearest cell when clamped. */
	public Point locate(Point p, boolean clamp) {
		view.validate();
		return new Point(index(ys, p.y, clamp), index(xs, p.x, clamp));
	}

	/** The cell under a page point (the nearest one outside the table); with merged the origin of its merged area. */
	public Point getCellIndex(Point p, boolean merged) {
		Point c = locate(p, true);
		return merged ? TableUpdater.origin(view.getTable(), c.x, c.y) : c;
	}

	public Point getCellPosition(Point p, boolean merged) {
		return getCellIndex(p, merged);
	}

	private static int index(int[] edges, int v, boolean clamp) {
		int n = edges.length - 1;
		if (v < edges[0] || v >= edges[n])
			return !clamp ? -1 : v < edges[0] ? 0 : n - 1;
		int i = 0;
		while (v >= edges[i + 1])
			i++;
		return i;
	}
}
