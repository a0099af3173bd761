package com.tf.drawing;

/** Master shape values: NONE means the shape follows no master shape. */
public class MasterShapes {
	public static final DrawingShape NONE = null;
}
