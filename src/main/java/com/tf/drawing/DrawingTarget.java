package com.tf.drawing;

/** Where drawing commands apply: a shape list. */
public interface DrawingTarget {
	IShapeList getShapeList();
}
