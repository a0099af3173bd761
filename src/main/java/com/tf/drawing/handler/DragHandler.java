/*
 * Runs one rotation gesture: each press on a target makes a new operation, drags redraw its
 * feedback, and the release applies it as one undo step.
 */
package com.tf.drawing.handler;

import com.tf.drawing.DrawingContext;
import java.awt.event.MouseEvent;

/** Runs a drag operation (rotation by default) on the shape pressed. */
public class DragHandler extends MouseDragHandler {
	private DragOperation operation;

	public DragHandler(DrawingContext context) {
		super(context);
	}

	protected DragOperation createDragOperation() {
		return new DragOperation();
	}

	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		// Without a target from setTarget, no operation exists, so drag and release do nothing.
		if (targetShape == null)
			return;
		operation = createDragOperation();
		operation.start(this, targetShape);
	}

	public void mouseDragged(MouseEvent e) {
		if (operation != null)
			operation.drawDragFeedback(e);
	}

	public void mouseReleased(MouseEvent e) {
		if (operation != null)
			operation.finish();
		operation = null;
	}

	public void reset() {
		super.reset();
		if (operation != null)
			operation.eraseFeedback();
		// Cleared so a later drag without a press is ignored.
		operation = null;
	}
}
