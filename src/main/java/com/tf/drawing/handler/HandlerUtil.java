package com.tf.drawing.handler;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.undo.DrawingUndoManager;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import javax.swing.SwingUtilities;

/** Helpers of the mouse tools: coordinates, outlines and recorded changes. */
public class HandlerUtil {
	/** The event in the coordinates of a component, or of the canvas of a drawing context. */
	public static MouseEvent convertMouseEvent(MouseEvent e, Object target) {
		Component c = target instanceof Component ? (Component) target : target instanceof DrawingContext ? ((DrawingContext) target).getCanvas() : null;
		return c == null || c == e.getSource() || !(e.getSource() instanceof Component) ? e
				: SwingUtilities.convertMouseEvent((Component) e.getSource(), e, c);
	}

	/** The page point (twips) under the mouse. */
	public static Point toModelPoint(DrawingContext ctx, MouseEvent e) {
		return toModelPoint(ctx, convertMouseEvent(e, ctx).getPoint());
	}

	/** The page point (twips) of a canvas point. */
	public static Point toModelPoint(DrawingContext ctx, Point p) {
		return ctx.getDrawingBounds().toModelPoint(p);
	}

	/** The canvas outline of a shape, turned by its rotation. */
	public static GeneralPath outline(DrawingContext ctx, DrawingShape s) {
		return outline(s, ctx.getDrawingBounds().getViewBounds(s));
	}

	/** The outline of a shape in the rectangle r, turned by its rotation. */
	public static GeneralPath outline(DrawingShape s, Rectangle r) {
		GeneralPath p = new OutlinePainter().createOutline(s, r);
		if (s.getRotation() != 0)
			p.transform(AffineTransform.getRotateInstance(Math.toRadians(s.getRotation()), r.getCenterX(), r.getCenterY()));
		return p;
	}

	/** Runs a change of the drawing's shapes as one undo step. */
	public static void record(DrawingContext ctx, Runnable change) {
		DrawingUndoManager u = ctx.getEditContext();
		if (u == null) {
			change.run();
			return;
		}
		u.begin();
		try {
			change.run();
		} finally {
			u.end();
			u.update();
		}
	}

	/** Tells the drawing's listeners of a change. */
	public static void dispatch(DrawingContext ctx, NodeAction a) {
		NodeActionDispatcher.of(ctx.getCanvas()).dispatch(a);
	}

	/** Makes widths and heights positive. */
	public static void normalize(Rectangle r) {
		if (r.width < 0) {
			r.x += r.width;
			r.width = -r.width;
		}
		if (r.height < 0) {
			r.y += r.height;
			r.height = -r.height;
		}
	}

	/** The rectangle with the edges named by a handle (0..7 clockwise from top-left) moved by dx, dy. */
	public static Rectangle resize(Rectangle r, int handle, int dx, int dy) {
		Rectangle n = new Rectangle(r);
		if (handle == 0 || handle == 6 || handle == 7) {
			n.x += dx;
			n.width -= dx;
		} else if (handle >= 2 && handle <= 4)
			n.width += dx;
		if (handle >= 0 && handle <= 2) {
			n.y += dy;
			n.height -= dy;
		} else if (handle >= 4 && handle <= 6)
			n.height += dy;
		normalize(n);
		return n;
	}
}
