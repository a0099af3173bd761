package com.tf.drawing;

import java.awt.Rectangle;

/** Something hit on a page view: a shape's view, its bounds, model and text block. */
public interface DrawingItem {
	Rectangle getBounds();

	ShapeProperties getShapeProperties();

	DrawingElement getTextBlock();
}
