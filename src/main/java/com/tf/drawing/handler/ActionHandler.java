/*
 * Hands one mouse gesture to a resize tool. A press on a resize handle (hit types 0..7) builds a
 * ShapeAction and a ShapeResizeHandler, which then receives the press, the drags and the release.
 * The release clears the tool and calls done, and a press anywhere else cancels.
 */
package com.tf.drawing.handler;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.HitResult;
import com.tf.drawing.action.ShapeAction;
import java.awt.event.MouseEvent;

/** Runs one handle action on a selected shape: pressing a handle makes the action and its tool, which takes the drag. */
public class ActionHandler extends DrawingHandler {
	protected ShapeMoveHandler actionHandler;

	public ActionHandler(DrawingContext context) {
		super(context);
	}

	/**
	 * Subclasses can override this to supply another tool for the same action.
	 */
	protected void createActionHandler(ShapeAction action) {
		actionHandler = new ShapeResizeHandler(action);
	}

	public void mousePressed(MouseEvent e) {
		HitResult hit = drawingContext.getDrawingBounds().hitTest(MouseEventUtil.toDrawingEvent(e, drawingContext));
		// It is cleared first, so drags and a release after a failed press are ignored.
		actionHandler = null;
		if (hit == null || hit.getView() == null || hit.getHitType() < 0 || hit.getHitType() > 7) {
			cancel();
			return;
		}
		DrawingShape s = hit.getView().getShape();
		createActionHandler(new ShapeAction(drawingContext, s, hit.getHitType()));
		actionHandler.mousePressed(e);
	}

	public void mouseDragged(MouseEvent e) {
		if (actionHandler != null)
			actionHandler.mouseDragged(e);
	}

	public void mouseReleased(MouseEvent e) {
		if (actionHandler != null) {
			actionHandler.mouseReleased(e);
			actionHandler = null;
			done();
		}
	}

	/**
	 * Resets any tool still in use before dropping it.
	 */
	public void reset() {
		if (actionHandler != null)
			actionHandler.reset();
		actionHandler = null;
	}
}
