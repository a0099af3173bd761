package com.tf.drawing.handler;

import com.tf.drawing.BoundsCalculator;
import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.HitInfo;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Moves the selected shapes, or resizes them by the handle touched, using copies for the feedback; the
 * result is applied through the bounds handler as one undo step.
 */
public class MoveOperation extends DragOperation {
	protected Map<DrawingShape, DrawingShape> copies = new LinkedHashMap<>();
	protected BoundsHandler boundsHandler = new BoundsHandler();
	private HitInfo anchor;
	private Point start, current;

	/** Starts on the hit shape (the anchor) with the selected shapes. */
	public void start(MouseDragHandler handler, HitInfo anchor, Iterable<DrawingShape> selection, MouseEvent me) {
		this.handler = handler;
		context = handler.getContext();
		this.anchor = anchor;
		original = anchor.getView().getShape();
		start = current = snapPoint(me);
		for (DrawingShape s : selection)
			saveOriginal(s);
	}

	protected void saveOriginal(DrawingShape selected) {
		copies.putIfAbsent(selected, selected.copy());
	}

	public HitInfo getAnchor() {
		return anchor;
	}

	/** The handle touched (0..7), or the body. */
	public int getTouchedHandler() {
		return anchor.getHitType();
	}

	/** The page bounds of a shape. */
	protected Rectangle getShapeBounds(DrawingShape s) {
		return s.getBounds().toRectangle();
	}

	protected static void normalize(Rectangle r) {
		HandlerUtil.normalize(r);
	}

	/** The point the drag has reached. */
	protected Point computeMovePoint() {
		return new Point(current);
	}

	public void dragTo(MouseEvent me) {
		moveCopies(me);
	}

	protected void moveCopies(MouseEvent me) {
		current = snapPoint(me);
		Point p = computeMovePoint();
		int dx = p.x - start.x, dy = p.y - start.y, h = getTouchedHandler();
		for (Map.Entry<DrawingShape, DrawingShape> e : copies.entrySet()) {
			Rectangle r = getShapeBounds(e.getKey());
			normalize(r);
			e.getValue().setBounds(new BoundsRectangle(h >= 0 && h <= 7 ? HandlerUtil.resize(r, h, dx, dy) : new Rectangle(r.x + dx, r.y + dy, r.width, r.height)));
		}
	}

	protected void drawFeedback(MouseEvent me) {
		moveCopies(me);
		GeneralPath gp = new GeneralPath();
		for (DrawingShape c : copies.values())
			gp.append(HandlerUtil.outline(context, c), false);
		if (lastFeedback != null) {
			if (gp.getBounds().equals(lastFeedback.getBounds()))
				return;
			eraseFeedback();
		}
		Graphics2D g = (Graphics2D) context.getCanvas().getGraphics();
		if (g != null) {
			g.setXORMode(java.awt.Color.LIGHT_GRAY);
			g.setColor(java.awt.Color.BLACK);
			g.setStroke(com.tf.drawing.Strokes.FEEDBACK_STROKE);
			try {
				drawPath(g, gp);
			} finally {
				g.dispose();
			}
		}
		lastFeedback = gp;
	}

	public void drawDragFeedback(MouseEvent me) {
		drawFeedback(me);
	}

	protected void drawPath(Graphics2D g, GeneralPath p) {
		g.draw(p);
	}

	/** Gives the shape its copy's bounds through the bounds handler. */
	protected void recordEdit(DrawingShape selected, DrawingShape copy) {
		DrawingBounds dv = context.getDrawingBounds();
		Rectangle from = dv.getShapeRect(selected), to = dv.getShapeRect(copy);
		boundsHandler.updateBounds(context, selected, copy, new BoundsCalculator() {
			/** Moves and stretches a view rectangle as the copy was moved and stretched. */
			public Rectangle calculate(Rectangle r) {
				return new Rectangle(r.x + to.x - from.x, r.y + to.y - from.y, r.width + to.width - from.width, r.height + to.height - from.height);
			}
		});
		boundsHandler.applyBeltranChange(context, selected, copy);
	}

	public void finish() {
		eraseFeedback();
		if (start.equals(current))
			return;
		HandlerUtil.record(context, () -> copies.forEach(this::recordEdit));
		HandlerUtil.dispatch(context, new DrawingHandlerEvent(this, context.getModel(), copies.keySet(), 2));
		copies.clear();
	}
}
