package com.tf.drawing.handler;

/** A page or shape change run through the document controller (table inserted 4, placeholder removed 5). */
public class DrawingAction extends NodeAction {
	public DrawingAction(Object source, Object target, int type) {
		super(source, target, type);
	}
}
