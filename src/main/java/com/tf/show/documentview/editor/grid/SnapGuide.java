package com.tf.show.documentview.editor.grid;

import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingShape;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.function.Supplier;

/**
 * Snaps a page point to the nearest edge or centre line of the unselected shapes (SHAPES), of the page
 * (PAGE) or to the visible guides (GUIDES), when one lies within the snap distance on either axis.
 */
public class SnapGuide implements Snapper {
	public static final int SHAPES = 0, PAGE = 1, GUIDES = 2;
	private final int kind;
	private final Supplier<DrawingModel> page;
	private final GridSnapper grid;

	public SnapGuide(int kind, Supplier<DrawingModel> page, GridSnapper grid) {
		this.kind = kind;
		this.page = page;
		this.grid = grid;
	}

	public Point snap(Point p) {
		DrawingModel m = page.get();
		if (m == null || kind == GUIDES && !grid.isVisible())
			return null;
		int[] best = { Integer.MAX_VALUE, Integer.MAX_VALUE, p.x, p.y };
		Dimension d = m.getPageSize();
		if (kind == PAGE) {
			offer(best, p, 0, d.width, true);
			offer(best, p, 0, d.height, false);
		} else if (kind == GUIDES) {
			for (Iterator<Guide> it = grid.guides(); it.hasNext();) {
				Guide g = it.next();
				if (g.getOrientation() == 0)
					offer(best, p, (int) Math.round(g.getPosition() * d.height), Integer.MIN_VALUE, false);
				else
					offer(best, p, (int) Math.round(g.getPosition() * d.width), Integer.MIN_VALUE, true);
			}
		} else {
			for (DrawingShape s : m.getShapes()) {
				if (s.isSelected())
					continue;
				Rectangle r = s.getBounds().toRectangle();
				offer(best, p, r.x, r.x + r.width, true);
				offer(best, p, r.y, r.y + r.height, false);
			}
		}
		if (best[0] == Integer.MAX_VALUE && best[1] == Integer.MAX_VALUE)
			return null;
		return new Point(best[2], best[3]);
	}

	/** Offers the lines a, b and their middle (b == Integer.MIN_VALUE: a alone) on one axis. */
	private static void offer(int[] best, Point p, int a, int b, boolean x) {
		int[] lines = b == Integer.MIN_VALUE ? new int[] { a } : new int[] { a, (a + b) / 2, b };
		int v = x ? p.x : p.y, i = x ? 0 : 1;
		for (int l : lines) {
			int dist = Math.abs(l - v);
			if (dist <= GridSnapper.SNAP_DISTANCE && dist < best[i]) {
				best[i] = dist;
				best[i + 2] = l;
			}
		}
	}
}
