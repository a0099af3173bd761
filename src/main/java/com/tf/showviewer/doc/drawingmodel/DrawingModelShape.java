package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.StyleReference;
import com.tf.drawing.StyleReferenceType;

/** A shape of the drawing model with theme style references. */
public interface DrawingModelShape {
	StyleReference getStyleReference(StyleReferenceType type);
}
