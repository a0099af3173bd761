package com.tf.drawing;

/** Selected shapes, read-only. */
public interface ShapeSelection {
	int getCount();

	DrawingShape getShape(int i);
}
