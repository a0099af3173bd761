package com.tf.drawing.handler;

/** A change of a shape or of the selection, made by a mouse tool or a command. */
public class ShapeAction extends NodeAction {
	public ShapeAction(Object source, Object target, int type) {
		super(source, target, type);
	}

	public ShapeAction(Object source, Object target, Object shapes, int type) {
		super(source, target, shapes, type);
	}
}
