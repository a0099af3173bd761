package com.tf.drawing;

import java.awt.event.MouseEvent;

/** A hit test result together with the mouse event that caused it. */
public class HitResult extends HitInfo {
	private final MouseEvent event;

	public HitResult(MouseEvent event, ShapeView view, int hitType) {
		super(view, hitType);
		this.event = event;
	}

	public MouseEvent getMouseEvent() {
		return event;
	}

	public DrawingItem getItem() {
		return view;
	}

	public ShapeView getTarget() {
		return view;
	}
}
