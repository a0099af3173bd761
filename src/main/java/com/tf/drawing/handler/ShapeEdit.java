package com.tf.drawing.handler;

/** A shape change recorded as an undoable edit (cut, select all, ...). */
public class ShapeEdit extends NodeAction {
	public ShapeEdit(Object source, Object target, int type) {
		super(source, target, type);
	}

	public ShapeEdit(Object source, Object target, Object shapes, int type) {
		super(source, target, shapes, type);
	}
}
