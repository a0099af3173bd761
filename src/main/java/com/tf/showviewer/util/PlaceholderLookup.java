package com.tf.showviewer.util;

import com.tf.showviewer.doc.drawingmodel.ShapeModel;

/** Placeholder lookup used when a master placeholder is deleted. */
public class PlaceholderLookup {
	/** The placeholder with {@code type} and {@code index} on the page, else the first of that type, else null. */
	public static ShapeModel find(Object page, int type, int index) {
		return (ShapeModel) PlaceholderFinder.find(page, type, index);
	}
}
