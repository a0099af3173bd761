package com.tf.drawing.handler;

/** An undoable change of one shape, posted to the document's undo history. */
public class AddShapeUndoableEdit extends NodeAction {
	public AddShapeUndoableEdit(Object source, Object target, int type) {
		super(source, target, type);
	}
}
