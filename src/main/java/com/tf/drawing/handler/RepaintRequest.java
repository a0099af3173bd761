package com.tf.drawing.handler;

/** Asks the drawing to repaint the element it names after a change. */
public class RepaintRequest extends NodeAction {
	public RepaintRequest(Object source, Object target, int type) {
		super(source, target, type);
	}
}
