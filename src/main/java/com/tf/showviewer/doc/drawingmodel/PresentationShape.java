package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingShape;

/** A shape of a presentation page: its own (base) bounds and the master shape it follows. */
public interface PresentationShape {
	BoundsRectangle getBaseBounds();

	DrawingShape getMasterShape();
}
