package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.showviewer.doc.drawingmodel.PresentationShape;

/** Finds a placeholder on a page by type and index. */
public class PlaceholderFinder {
	/** The placeholder with {@code type} and {@code index} on the page, else the first of that type, else null. */
	public static PresentationShape find(Object page, int type, int index) {
		if (page == null)
			return null;
		IShapeList l = PlaceholderUtil.getPlaceholders(page, type);
		for (DrawingShape s : l)
			if (PlaceholderUtil.getPlaceholderIndex(s) == index)
				return (PresentationShape) s;
		return l.isEmpty() ? null : (PresentationShape) l.getShape(0);
	}
}
