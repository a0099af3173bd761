package com.tf.show.util;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.ShowDocument2;

/** Binds a shape copied for the clipboard to the slide it came from. */
public class SlideBinder {
	public static void bind(DrawingShape shape, ShowDocument2 slide) {
		if (slide != null)
			ShowShapeUtil.setOwnerDocument(shape, slide);
	}
}
