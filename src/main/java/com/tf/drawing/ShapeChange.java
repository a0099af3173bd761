/*
 * Records one property change of a shape so the undo manager can put back either value. undo and
 * redo write the old or the new value through restoreProperty.
 */
package com.tf.drawing;

import javax.swing.undo.AbstractUndoableEdit;

/** An undoable change of one shape property from an old value to a new one. */
public class ShapeChange extends AbstractUndoableEdit {
	private final DrawingShape shape;
	private final Object key, oldValue, newValue;

	public ShapeChange(DrawingShape shape, Object key, Object oldValue, Object newValue) {
		this.shape = shape;
		this.key = key;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public DrawingShape getShape() {
		return shape;
	}

	public Object getKey() {
		return key;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}

	public void undo() {
		// The superclass call throws CannotUndoException unless the edit is currently undoable, so
		// the restore below runs only in the right state.
		super.undo();
		shape.restoreProperty(key, oldValue);
	}

	public void redo() {
		super.redo();
		shape.restoreProperty(key, newValue);
	}
}
