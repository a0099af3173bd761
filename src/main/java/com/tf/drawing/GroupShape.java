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

	public GroupShape copy() {
		GroupShape g = (GroupShape) super.copy();
		g.children = new DrawingSelection();
		for (DrawingShape s : children)
			g.addChild(s.copy());
		return g;
	}
}
