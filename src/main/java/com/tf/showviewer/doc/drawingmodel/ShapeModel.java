package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.ShapeObject;

/** A shape of the model: its bounds and the shape it is linked to. */
public interface ShapeModel {
	BoundsRectangle getShapeBounds();

	ShapeObject getLinkedShape();
}
