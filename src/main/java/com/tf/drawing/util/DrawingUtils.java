package com.tf.drawing.util;

import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeSelection;

/** Selection helpers of the editors and states. */
public class DrawingUtils {
	/** Ends any shape or text editing in the view by clearing its selection. */
	public static void stopEditing(DrawingBounds view) {
		DrawingSelection s = view.getSelection();
		if (s != null)
			s.setSelected(false);
	}

	/** A selection holding the shapes of the list. */
	public static DrawingSelection toSelection(IShapeList shapes) {
		return new DrawingSelection(shapes);
	}

	/** The shapes with groups replaced by their members ({@code deep}: down to the innermost ones). */
	public static DrawingSelection flatten(ShapeSelection sel, boolean deep) {
		return SelectionUtils.expandGroups(sel, deep);
	}
}
