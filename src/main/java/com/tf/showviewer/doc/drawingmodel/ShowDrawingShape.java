package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.StyleReference;
import com.tf.drawing.StyleReferenceType;

/** A presentation shape with theme style references. */
public interface ShowDrawingShape {
	StyleReference getStyleReference(StyleReferenceType type);
}
