package com.tf.drawing.handler;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingView;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * A change in a drawing: who made it (source), what it concerns (a page, shape or view), the shapes
 * involved and its type (1 selection, 2 shape changed, 4 shapes inserted, 5 shapes removed, 7 text
 * pasted, ...). It can be posted to undo supports, where it tells listeners of the change.
 */
public class DrawingEvent extends AbstractUndoableEdit {
	protected final Object source, target;
	protected final int type;
	private final DrawingSelection shapes;

	public DrawingEvent(Object source, Object target, int type) {
		this(source, target, null, type);
	}

	public DrawingEvent(Object source, Object target, Object shapes, int type) {
		this.source = source;
		this.target = target;
		this.type = type;
		DrawingSelection sel = shapes instanceof DrawingSelection ? (DrawingSelection) shapes
				: shapes instanceof Iterable ? new DrawingSelection((Iterable<?>) shapes) : new DrawingSelection();
		if (shapes == null && getShape(target) != null)
			sel.add(getShape(target));
		this.shapes = sel;
	}

	private static DrawingShape getShape(Object o) {
		return o instanceof DrawingShape ? (DrawingShape) o : o instanceof DrawingView ? ((DrawingView) o).getShape() : null;
	}

	public Object getSource() {
		return source;
	}

	public Object getTarget() {
		return target;
	}

	public int getType() {
		return type;
	}

	/** The shapes the change concerns. */
	public DrawingSelection getSelection() {
		return shapes;
	}

	/** A notice, not an undo step of its own: undo managers pass over it. */
	public boolean isSignificant() {
		return false;
	}
}
