package com.tf.drawing.handler;

/** Re-applies a formatting change to the selected shapes of a drawing. */
public class SelectionUpdateAction extends NodeAction {
	public SelectionUpdateAction(Object source, Object target, Object shapes, int type) {
		super(source, target, shapes, type);
	}
}
