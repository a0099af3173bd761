package com.tf.drawing;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Maps a page's shapes between page coordinates (twips) and view pixels, keeps one view per shape
 * and finds the shape under a point. Shape rectangles (getShapeRect, getShapeBounds, getBounds,
 * toShapeBounds, toRectangle) are in twips, as the tools snap them; getViewBounds is in pixels.
 */
public class DrawingBounds implements SelectionContext {
	protected DrawingContainer document;
	/** View pixels per twip (1/15 = 96 dpi at 100%). */
	protected double scale = 1 / 15.0;
	protected Point origin = new Point();
	private final Map<DrawingShape, ShapeView> views = new IdentityHashMap<>();

	public DrawingBounds() {
	}

	public DrawingBounds(DrawingContainer document) {
		this.document = document;
	}

	public DrawingContainer getDocument() {
		return document;
	}

	public void setDocument(DrawingContainer d) {
		document = d;
		views.clear();
	}

	public DrawingContainer getContainer() {
		return document;
	}

	public DrawingSelection getSelection() {
		return document == null ? new DrawingSelection() : document.getSelection();
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double s) {
		scale = s;
	}

	/** The zoom in percent (100 = 96 dpi). */
	public int getZoom() {
		return (int) Math.round(scale * 1500);
	}

	/** The page point (twips) of a view point. */
	public Point toModelPoint(Point p) {
		return new Point((int) Math.round((p.x - origin.x) / scale), (int) Math.round((p.y - origin.y) / scale));
	}

	public void setOrigin(Point p) {
		origin = p;
	}

	/** The shape's rectangle in page twips. */
	public Rectangle getShapeRect(DrawingShape s) {
		return s.getBounds().toRectangle();
	}

	public Rectangle getShapeBounds(DrawingShape s) {
		return getShapeRect(s);
	}

	public Rectangle getBounds(DrawingShape s) {
		return getShapeRect(s);
	}

	/** The shape's rectangle in view pixels. */
	public Rectangle getViewBounds(DrawingShape s) {
		return toView(getShapeRect(s));
	}

	/** Maps page twips to view pixels. */
	public AffineTransform getViewTransform() {
		return new AffineTransform(scale, 0, 0, scale, origin.x, origin.y);
	}

	public Rectangle toView(Rectangle r) {
		int x = (int) Math.floor(r.x * scale) + origin.x, y = (int) Math.floor(r.y * scale) + origin.y;
		return new Rectangle(x, y, (int) Math.ceil((r.x + r.width) * scale) + origin.x - x, (int) Math.ceil((r.y + r.height) * scale) + origin.y - y);
	}

	/** The shape bounds for a rectangle from getShapeRect (twips). */
	public BoundsRectangle toShapeBounds(DrawingShape s, Rectangle r) {
		return new BoundsRectangle(r);
	}

	/** The union, in twips, of the selected shapes. */
	public Rectangle toRectangle(SelectionContext ctx, DrawingSelection sel) {
		Rectangle r = null;
		for (DrawingShape s : sel)
			r = r == null ? getShapeRect(s) : r.union(getShapeRect(s));
		return r == null ? new Rectangle() : r;
	}

	/** How drag feedback is drawn: 1 bounding box for tables, 0 the shape outline. */
	public int getOutlineStyle(DrawingShape s) {
		return s.getShapeType() == 0 && !(s instanceof GroupShape) ? 1 : 0;
	}

	public ShapeView getView(ShapeProperties s) {
		return views.computeIfAbsent((DrawingShape) s, this::createView);
	}

	public ShapeView findItem(ShapeProperties s) {
		return getView(s);
	}

	public ShapeView getShapeView(DrawingShape s) {
		return getView(s);
	}

	/** Makes the view of a shape; pages with tables or media override this. */
	protected ShapeView createView(DrawingShape s) {
		AutoShapeView v = new AutoShapeView(this, this);
		v.setModel(s);
		return v;
	}

	/** The topmost shape whose outline (or border) is under the mouse, or a miss (-1). */
	public HitResult hitTest(MouseEvent e) {
		if (document != null) {
			IShapeList l = document.getShapeList();
			for (int i = l.size() - 1; i >= 0; i--) {
				ShapeView v = getView(l.get(i));
				int t = v.getHitArea(e.getX(), e.getY());
				if (t >= 0)
					return new HitResult(e, v, t);
			}
		}
		return new HitResult(e, null, -1);
	}
}
