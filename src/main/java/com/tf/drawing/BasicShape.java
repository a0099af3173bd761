package com.tf.drawing;

/** A plain shape with fill, line and text (the kind exporters serialize as an sp element). */
public class BasicShape extends GeometryShape {
	public BasicShape(int shapeType) {
		super(shapeType);
	}
}
