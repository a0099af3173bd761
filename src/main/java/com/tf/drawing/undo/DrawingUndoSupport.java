package com.tf.drawing.undo;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.PropertyId;
import com.tf.drawing.PropertyValue;
import com.tf.drawing.ShapeChange;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Undo support of a page: shape changes reported by listened shapes between begin() and end() are
 * collected, with a snapshot of the selection, into one compound edit that is then posted.
 */
public abstract class DrawingUndoSupport {
	protected DrawingSelection oldSelection;
	protected CompoundEdit compoundEdit;
	protected Set<DrawingShape> listenedShapes = new HashSet<>();

	/** Remembers the selection before a change so undo can restore it. */
	public void selectionChanged(DrawingSelection before, DrawingSelection after) {
		oldSelection = before;
	}

	public void begin() {
		compoundEdit = newCompoundEdit();
	}

	/** Reports changes of the shape to this support until end(). */
	public void listen(DrawingShape shape) {
		if (listenedShapes.add(shape))
			shape.addEditListener(this);
	}

	public void end() {
		if (compoundEdit == null)
			return;
		recordSnapshot();
		CompoundEdit c = compoundEdit;
		compoundEdit = null;
		c.end();
		unlinkListeners();
		if (c.canUndo())
			postEdit(c);
	}

	public void recordEdit(UndoableEdit e) {
		if (compoundEdit != null)
			compoundEdit.addEdit(e);
		else
			postEdit(e);
	}

	public CompoundEdit newCompoundEdit() {
		return new CompoundEdit();
	}

	/** Adds the selection state at the end of the edit. */
	protected abstract void recordSnapshot();

	public abstract void postEdit(UndoableEdit edit);

	protected void unlinkListeners() {
		for (DrawingShape s : listenedShapes)
			s.removeEditListener(this);
		listenedShapes.clear();
	}

	/** An edit that sets the property to the new value (undo restores the current one). */
	protected UndoableEdit createChangeEdit(DrawingShape t, PropertyId id, PropertyValue newVal) {
		return createSimpleEdit(new ShapeChange(t, id, t.getSetProperty(id), newVal.getValue()));
	}

	/** An edit whose undo puts back the given property values (redo the current ones). */
	protected UndoableEdit createPropertiesEdit(DrawingShape t, HashMap curProps) {
		CompoundEdit c = new CompoundEdit();
		for (Object o : curProps.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			c.addEdit(new ShapeChange(t, e.getKey(), e.getValue(), t.getSetProperty(e.getKey())));
		}
		c.end();
		return c;
	}

	/** An edit whose undo restores the old value of the property. */
	protected UndoableEdit createRestoreEdit(DrawingShape t, PropertyId id, Object old) {
		return createSimpleEdit(new ShapeChange(t, id, old, t.getSetProperty(id)));
	}

	protected UndoableEdit createSimpleEdit(ShapeChange change) {
		return change;
	}
}
