package com.tf.drawing;

import java.awt.Rectangle;

/** A group of shapes; its bounds are the union of its children's. */
public class GroupShape extends BaseShape {
	protected DrawingSelection children = new DrawingSelection();

	public GroupShape() {
		super(0);
	}

	public void addChild(DrawingShape s) {
		children.add(s);
		s.setParent(this);
	}

	public void removeChild(DrawingShape s) {
		children.remove(s);
		s.setParent(null);
	}

	public DrawingSelection getChildren() {
		return children;
	}

	public IShapeList getShapes() {
		return children;
	}

	/** The children as a selection (a copy). */
	public DrawingSelection getChildShapes() {
		return new DrawingSelection(children);
	}

	public DrawingShape getChild(int i) {
		return children.get(i);
	}

	public int getChildCount() {
		return children.size();
	}

	public BoundsRectangle getBounds() {
		if (hasProperty(BOUNDS) || children.isEmpty())
			return super.getBounds();
		Rectangle r = null;
		for (DrawingShape s : children) {
			Rectangle b = s.getBounds().toRectangle();
			r = r == null ? b : r.union(b);
		}
		return new BoundsRectangle(r);
	}

	/** Carries the children from the group's rectangle to the new one, moved and scaled, so the bounds stay their union. */
	public void setBounds(BoundsRectangle bounds) {
		if (children.isEmpty()) {
			super.setBounds(bounds);
			return;
		}
		BoundsRectangle old = getBounds();
		if (hasProperty(BOUNDS))
			removeProperty(BOUNDS);
		double sx = old.width == 0 ? 1 : bounds.width / (double) old.width, sy = old.height == 0 ? 1 : bounds.height / (double) old.height;
		for (DrawingShape s : children) {
			BoundsRectangle b = s.getBounds();
			int x = bounds.x + (int) Math.round((b.x - old.x) * sx), y = bounds.y + (int) Math.round((b.y - old.y) * sy);
			s.setBounds(new BoundsRectangle(x, y, bounds.x + (int) Math.round((b.x + b.width - old.x) * sx) - x,
					bounds.y + (int) Math.round((b.y + b.height - old.y) * sy) - y));
		}
	}

	/** A group has no fill of its own: the members that can be filled take it. */
	public void setFillFormat(FillSource fill) {
		for (DrawingShape s : children)
			if (com.tf.drawing.util.ShapeUtil.isFillable(s))
				s.setFillFormat(fill.copy());
	}

	public GroupShape copy() {
		GroupShape g = (GroupShape) super.copy();
		g.children = new DrawingSelection();
		for (DrawingShape s : children)
			g.addChild(s.copy());
		return g;
	}
}
