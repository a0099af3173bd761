package com.tf.drawing.handler;

/** Tells the drawing's listeners that shapes on a page changed. */
public class ShapeChangeEvent extends NodeAction {
	public ShapeChangeEvent(Object source, Object target, Object shapes, int type) {
		super(source, target, shapes, type);
	}
}
