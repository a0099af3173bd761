package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.ShowDocument2;

/** Finds placeholders on a page by type. */
public class ShapeLookup {
	/** The first placeholder of {@code type} (e.g. 11 table) on the page, or null. */
	public static DrawingShape findPlaceholder(ShowDocument2 page, int type) {
		return PlaceholderUtil.findPagePlaceholder(page, type);
	}
}
