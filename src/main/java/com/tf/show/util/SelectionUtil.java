package com.tf.show.util;

import com.tf.drawing.IShapeList;
import com.tf.show.ShowEditorContext;

/** The shapes selected in an application's slide editor. */
public class SelectionUtil {
	public static IShapeList getSelectedShapes(ShowEditorContext context) {
		return context.getEditorUI().getDrawingEditor().getSelection();
	}

	/** Whether the selection is one table. */
	public static boolean isTable(IShapeList selection) {
		return ShapeListUtil.isTable(selection);
	}
}
