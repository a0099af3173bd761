package com.tf.drawing.handler;

/** A change of the selection made by the editor (selection cleared 1, ...). */
public class ShapeEditAction extends NodeAction {
	public ShapeEditAction(Object source, Object target, Object shapes, int type) {
		super(source, target, shapes, type);
	}
}
