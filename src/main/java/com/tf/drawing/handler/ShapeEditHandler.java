package com.tf.drawing.handler;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.HandleDirection;
import com.tf.drawing.util.TransformUtil;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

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

	/**
	 * The target's bounds with the pressed handle moved to the point: the point is turned into the shape's unrotated
	 * (unflipped) frame, the handle's edges are moved onto it there, and the result is placed so that the opposite side
	 * stays where it is drawn.
	 */
	protected Rectangle boundsAt(Point p) {
		Rectangle r = targetShape.getBounds().toRectangle();
		if (p.equals(startPoint))
			return r; // a click moves no handle
		AffineTransform t = TransformUtil.createTransform(targetShape, r.getCenterX(), r.getCenterY());
		Point2D q = p;
		try {
			q = t.inverseTransform(p, null);
		} catch (NoninvertibleTransformException e) {
		}
		Rectangle n = HandlerUtil.resize(r, handle, (int) Math.round(q.getX()) - (HandleDirection.isLeft(handle) ? r.x : r.x + r.width),
				(int) Math.round(q.getY()) - (HandleDirection.isTop(handle) ? r.y : r.y + r.height));
		Point2D c = t.transform(new Point2D.Double(n.getCenterX(), n.getCenterY()), null);
		n.translate((int) Math.round(c.getX() - n.getCenterX()), (int) Math.round(c.getY() - n.getCenterY()));
		return n;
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
