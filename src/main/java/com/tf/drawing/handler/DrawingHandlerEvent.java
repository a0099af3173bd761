package com.tf.drawing.handler;

/** A change made by a drawing handler: shapes moved (4), shape inserted (5). */
public class DrawingHandlerEvent extends NodeAction {
	public DrawingHandlerEvent(Object source, Object target, int type) {
		super(source, target, type);
	}

	public DrawingHandlerEvent(Object source, Object target, Object shapes, int type) {
		super(source, target, shapes, type);
	}
}
