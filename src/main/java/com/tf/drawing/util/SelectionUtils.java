package com.tf.drawing.util;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.ShapeSelection;

/** Expands selections of groups into their member shapes. */
public class SelectionUtils {
	/** The selected shapes with each group replaced by its members ({@code deep}: down to the innermost ones). */
	public static DrawingSelection expandGroups(ShapeSelection sel, boolean deep) {
		DrawingSelection r = new DrawingSelection();
		for (int i = 0; i < sel.getCount(); i++)
			add(r, sel.getShape(i), deep, true);
		return r;
	}

	private static void add(DrawingSelection r, DrawingShape s, boolean deep, boolean top) {
		if (s instanceof GroupShape && (deep || top))
			for (DrawingShape c : ((GroupShape) s).getChildren())
				add(r, c, deep, false);
		else
			r.add(s);
	}
}
