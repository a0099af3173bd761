package com.tf.drawing;

import java.awt.event.MouseEvent;
import java.util.EventObject;

/** A mouse event delivered to a shape view (the source). */
public class DrawingMouseEvent extends EventObject {
	private final MouseEvent event;

	public DrawingMouseEvent(Object view, MouseEvent event) {
		super(view);
		this.event = event;
	}

	public MouseEvent getEvent() {
		return event;
	}
}
