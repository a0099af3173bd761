package com.tf.drawing.handler;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingStyles;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;

/** A press-drag-release tool on a shape, drawing the shape's outline (XOR) as feedback while dragging. */
public abstract class MouseDragHandler extends DrawingHandler {
	protected DrawingControl context;
	/** Page point (twips) where the drag started. */
	protected Point startPoint;
	protected DrawingShape targetShape;
	/** The part of the shape hit: 0..7 resize handles, 8 rotation, 10..14 adjust handles, else the body. */
	protected int handle = -1;
	protected GeneralPath outline;

	protected MouseDragHandler(DrawingContext context) {
		super(context);
		this.context = drawingContext;
	}

	public void setTarget(DrawingShape shape, int handle) {
		targetShape = shape;
		this.handle = handle;
	}

	/** The page point (twips) of the event; tools override this to snap it. */
	protected Point getEventPoint(MouseEvent e) {
		return HandlerUtil.toModelPoint(context, e);
	}

	protected OutlinePainter getOutlinePainter() {
		return new OutlinePainter();
	}

	public void mousePressed(MouseEvent e) {
		startPoint = HandlerUtil.toModelPoint(context, e);
	}

	/** Draws the outline of the shape as it would be after the drag. */
	protected void showOutline(DrawingShape shape) {
		GeneralPath p = HandlerUtil.outline(shape, context.getDrawingBounds().getShapeRect(shape));
		if (outline != null) {
			if (outline.getBounds().equals(p.getBounds()))
				return;
			eraseOutline();
		}
		Graphics2D g = (Graphics2D) context.getCanvas().getGraphics();
		if (g == null)
			return;
		g.setXORMode(Color.LIGHT_GRAY);
		g.setColor(Color.BLACK);
		g.setStroke(DrawingStyles.OUTLINE_STROKE);
		drawOutline(g, p);
		g.dispose();
		outline = p;
	}

	/** Draws an outline given in page twips. */
	protected void drawOutline(Graphics2D g, GeneralPath path) {
		g.draw(context.getDrawingBounds().getViewTransform().createTransformedShape(path));
	}

	/** Removes the outline drawn last (XOR drawing it again). */
	protected void eraseOutline() {
		Graphics2D g = outline == null ? null : (Graphics2D) context.getCanvas().getGraphics();
		if (g != null) {
			g.setXORMode(Color.LIGHT_GRAY);
			g.setColor(Color.BLACK);
			g.setStroke(DrawingStyles.OUTLINE_STROKE);
			drawOutline(g, outline);
			g.dispose();
		}
		outline = null;
	}

	public void reset() {
		eraseOutline();
		startPoint = null;
	}
}
