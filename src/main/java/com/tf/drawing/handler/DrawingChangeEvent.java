package com.tf.drawing.handler;

/** Tells the drawing's listeners that shapes changed (pasted text 7, dropped shapes 4, ...). */
public class DrawingChangeEvent extends NodeAction {
	public DrawingChangeEvent(Object source, Object target, int type) {
		super(source, target, type);
	}

	public DrawingChangeEvent(Object source, Object target, Object shapes, int type) {
		super(source, target, shapes, type);
	}
}
