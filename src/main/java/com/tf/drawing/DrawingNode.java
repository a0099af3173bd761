package com.tf.drawing;

/** A node of a presentation's tree: a page, or a shape on it (whose parent is its group or page). */
public abstract class DrawingNode extends PropertyMap {
	/** The node above this one; pages are roots. */
	public DrawingNode getParentNode() {
		return null;
	}
}
