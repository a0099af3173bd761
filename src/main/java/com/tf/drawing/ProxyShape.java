package com.tf.drawing;

/** A stand-in shape used to draw move feedback. */
public class ProxyShape extends GeometryShape {
	public ProxyShape(int shapeType) {
		super(shapeType);
	}
}
