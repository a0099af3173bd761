package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.PropertyId;

/** Property keys the editor keeps on shapes. */
public interface DrawingModelKeys {
	/** The placeholder hit the mouse hovers (an Integer). */
	PropertyId PLACEHOLDER_HOVER = new PropertyId("placeholderHover", null);
}
