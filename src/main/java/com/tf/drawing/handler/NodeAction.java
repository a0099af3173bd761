package com.tf.drawing.handler;

import com.tf.drawing.DrawingNode;

/** A drawing change queued to the node action listeners of a drawing (see {@link NodeActionDispatcher}). */
public class NodeAction extends DrawingEvent {
	public NodeAction(Object source, Object target, int type) {
		super(source, target, type);
	}

	public NodeAction(Object source, Object target, Object shapes, int type) {
		super(source, target, shapes, type);
	}

	/** The page or shape changed: the target when it is a node, else the first shape involved. */
	public DrawingNode getNode() {
		if (target instanceof DrawingNode)
			return (DrawingNode) target;
		return getSelection().isEmpty() ? null : getSelection().get(0);
	}
}
