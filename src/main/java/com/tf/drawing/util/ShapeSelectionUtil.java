package com.tf.drawing.util;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.ShapeSelection;

/** Selection expansion for the text conditions. */
public class ShapeSelectionUtil {
	public static DrawingSelection expand(ShapeSelection sel, boolean deep) {
		return SelectionUtils.expandGroups(sel, deep);
	}
}
