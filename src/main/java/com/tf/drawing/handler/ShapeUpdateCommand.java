package com.tf.drawing.handler;

/** A request to update the shape of a view after its content changed. */
public class ShapeUpdateCommand extends NodeAction {
	public ShapeUpdateCommand(Object source, Object target, int type) {
		super(source, target, type);
	}
}
