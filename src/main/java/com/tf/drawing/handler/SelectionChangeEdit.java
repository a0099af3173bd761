package com.tf.drawing.handler;

/** An undoable change made to the selected shapes. */
public class SelectionChangeEdit extends NodeAction {
	public SelectionChangeEdit(Object source, Object target, Object shapes, int type) {
		super(source, target, shapes, type);
	}
}
