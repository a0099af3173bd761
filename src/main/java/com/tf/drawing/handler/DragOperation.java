package com.tf.drawing.handler;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.Strokes;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;

/** Turns a shape about its centre to follow the mouse (Shift: 15 degree steps); a copy shows the result until it is applied. */
public class DragOperation {
	protected DrawingContext context;
	protected MouseDragHandler handler;
	protected DrawingShape original;
	/** The copy that shows the shape as dragged. */
	protected DrawingShape shape;
	protected GeneralPath lastFeedback;

	public void start(MouseDragHandler handler, DrawingShape target) {
		this.handler = handler;
		context = handler.getContext();
		original = target;
		shape = target.copy();
	}

	public DrawingContext getContext() {
		return context;
	}

	/** The page point (twips) of the event. */
	protected Point snapPoint(MouseEvent me) {
		return handler != null ? handler.getEventPoint(me) : HandlerUtil.toModelPoint(context, me);
	}

	/** Sets the copy's rotation to the angle of the mouse about the shape's centre. */
	public void dragTo(MouseEvent me) {
		Point p = snapPoint(me);
		Rectangle b = original.getBounds().toRectangle();
		double a = Math.toDegrees(Math.atan2(p.y - b.getCenterY(), p.x - b.getCenterX())) + 90;
		if (me.isShiftDown())
			a = Math.round(a / 15) * 15.0;
		shape.setRotation(((a % 360) + 360) % 360);
	}

	public void drawDragFeedback(MouseEvent me) {
		dragTo(me);
		GeneralPath p = HandlerUtil.outline(context, shape);
		if (lastFeedback != null) {
			if (p.getBounds().equals(lastFeedback.getBounds()))
				return;
			eraseFeedback();
		}
		draw(p);
		lastFeedback = p;
	}

	private void draw(GeneralPath p) {
		Graphics2D g = (Graphics2D) context.getCanvas().getGraphics();
		if (g == null)
			return;
		g.setXORMode(Color.LIGHT_GRAY);
		g.setColor(Color.BLACK);
		g.setStroke(Strokes.FEEDBACK_STROKE);
		try {
			g.draw(p);
		} finally {
			g.dispose();
		}
	}

	public void eraseFeedback() {
		if (lastFeedback != null)
			draw(lastFeedback);
		lastFeedback = null;
	}

	/** Applies the dragged result to the shape as one undo step. */
	public void finish() {
		eraseFeedback();
		double r = shape.getRotation();
		if (r != original.getRotation()) {
			DrawingShape s = original;
			HandlerUtil.record(context, () -> s.setRotation(r));
			HandlerUtil.dispatch(context, new ShapeAction(this, s, 2));
		}
	}
}
