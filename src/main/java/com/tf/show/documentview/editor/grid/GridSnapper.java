package com.tf.show.documentview.editor.grid;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Grid and guide settings of a slide editor, and snapping of page points (twips) to the grid. */
public class GridSnapper implements Snapper {
	/** Snap distance (twips at 100%). */
	public static final double SNAP_DISTANCE = 60, MIN_SNAP_DISTANCE = 60;
	public static double minSnapDistance = MIN_SNAP_DISTANCE;
	/** 0.2 cm in twips. */
	private double spacing = 0.2 / 2.54 * 1440;
	private boolean snapToGrid = true, gridVisible, guidesVisible;
	private final List<Guide> guides = new ArrayList<>(List.of(new Guide(0, 0.5), new Guide(1, 0.5)));

	public boolean isEnabled() {
		return snapToGrid;
	}

	public boolean isSnapEnabled() {
		return snapToGrid;
	}

	public boolean isSnapToGrid() {
		return snapToGrid;
	}

	public void setSnapToGrid(boolean b) {
		snapToGrid = b;
	}

	public boolean isGridVisible() {
		return gridVisible;
	}

	public void setGridVisible(boolean b) {
		gridVisible = b;
	}

	public double getSpacing() {
		return spacing;
	}

	public double getGridSize() {
		return spacing;
	}

	public void setSpacing(double twips) {
		if (twips > 0)
			spacing = twips;
	}

	public double getSnapTolerance() {
		return SNAP_DISTANCE;
	}

	public Point snap(Point p) {
		return new Point(snapToGrid(p.x, 0), snapToGrid(p.y, 0));
	}

	/** The grid line nearest to a coordinate (side 0), or the next one past it towards a side (1 left, 2 right, 3 top, 4 bottom), as a nudge moves an edge. */
	public int snapToGrid(int v, int side) {
		long n = Math.round(v / spacing), d = side == 1 || side == 3 ? -1 : side == 2 || side == 4 ? 1 : 0;
		int g = (int) Math.round(n * spacing);
		return d != 0 && (g - v) * d <= 0 ? (int) Math.round((n + d) * spacing) : g;
	}

	/** Whether the guides are shown (and snapped to). */
	public boolean isVisible() {
		return guidesVisible;
	}

	public void setVisible(boolean b) {
		guidesVisible = b;
	}

	public Iterator<Guide> guides() {
		return guides.iterator();
	}

	public List<Guide> getGuides() {
		return guides;
	}
}
