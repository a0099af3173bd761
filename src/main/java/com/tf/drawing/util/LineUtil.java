package com.tf.drawing.util;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;

/** Narrows selections to shapes that take a line format. */
public class LineUtil {
	/** The shapes (groups expanded when {@code expand}) that have an outline; null when there are none. */
	public static DrawingSelection selectLineShapes(DrawingSelection sel, boolean expand) {
		DrawingSelection src = expand ? SelectionUtils.expandGroups(sel, true) : sel, r = new DrawingSelection();
		for (DrawingShape s : src)
			if (ShapeUtil.isLineable(s))
				r.add(s);
		return r.isEmpty() ? null : r;
	}
}
