package com.tf.showviewer.util;

import com.tf.drawing.DrawingTarget;

/** Breaks links between slide shapes and the placeholders they inherit from. */
public class LinkUtil {
	/** Unlinks every shape of the page that is linked to {@code linked}. */
	public static void unlinkShape(Object page, Object linked) {
		com.tf.drawing.IShapeList l = ((DrawingTarget) page).getShapeList();
		for (int i = 0; i < l.getShapeCount(); i++)
			if (l.getShape(i).getLinkedShape() == linked)
				l.getShape(i).setLinkedShape(null);
	}
}
