package com.tf.drawing.handler;

import com.tf.drawing.BoundsCalculator;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;

/** Works out and applies the bounds a move or resize gives a shape; kinds of shapes with their own layout override it. */
public class BoundsHandler {
	/** Fixes the new bounds in the copy; plain shapes keep the bounds the operation computed. */
	public void updateBounds(DrawingContext dc, DrawingShape oldBounds, DrawingShape newBounds, BoundsCalculator fc) {
	}

	/** Gives the shape the bounds of its moved copy. */
	public void applyBeltranChange(DrawingContext dc, DrawingShape oldShape, DrawingShape newShape) {
		oldShape.setBounds(newShape.getBounds());
	}
}
