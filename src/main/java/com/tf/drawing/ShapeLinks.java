package com.tf.drawing;

/** Link targets of shapes: UNLINKED cuts a shape from the master shape it followed. */
public class ShapeLinks {
	public static final DrawingShape UNLINKED = null;
}
