package com.tf.drawing.handler;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/** Resizes a shape by the handle pressed; the new bounds are set through the model as one undo step. */
public class ShapeEditHandler extends MouseDragHandler {
	protected DrawingShape copy;

	public ShapeEditHandler(DrawingContext context) {
		super(context);
	}

	public void mousePressed(MouseEvent e) {
		startPoint = getEventPoint(e); // snapped as the drag's points are, so a click moves no handle
		copy = targetShape == null ? null : targetShape.copy();
	}

	/** The target's bounds with the pressed handle moved to the point. */
	protected Rectangle boundsAt(Point p) {
		return HandlerUtil.resize(targetShape.getBounds().toRectangle(), handle, p.x - startPoint.x, p.y - startPoint.y);
	}

	public void mouseDragged(MouseEvent e) {
		if (copy == null)
			return;
		copy.setBounds(new BoundsRectangle(boundsAt(getEventPoint(e))));
		showOutline(copy);
	}

	public void mouseReleased(MouseEvent e) {
		eraseOutline();
		if (copy == null)
			return;
		Rectangle r = boundsAt(getEventPoint(e));
		DrawingShape s = targetShape;
		if (!r.equals(s.getBounds().toRectangle())) {
			HandlerUtil.record(context, () -> s.setBounds(new BoundsRectangle(r)));
			HandlerUtil.dispatch(context, new ShapeAction(this, s, 2));
		}
		copy = null;
	}

	public void reset() {
		super.reset();
		copy = null;
	}
}
