package com.tf.drawing.handler;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingShape;

/** A shape added to (4) or removed from (5) its page, undone by taking it out of or back into the page. */
public class UndoableDrawingAction extends NodeAction {
	public UndoableDrawingAction(Object source, Object target, int type) {
		super(source, target, type);
	}

	public boolean isSignificant() {
		return true;
	}

	public void undo() {
		super.undo();
		move(type == 5);
	}

	public void redo() {
		super.redo();
		move(type == 4);
	}

	private void move(boolean add) {
		for (DrawingShape s : getSelection()) {
			DrawingContainer c = s.getContainer();
			if (c == null)
				continue;
			if (add && !c.getShapeList().contains(s))
				c.getShapeList().add(s);
			else if (!add)
				c.getShapeList().remove(s);
		}
	}
}
