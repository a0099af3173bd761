package com.tf.common.event;

import java.util.EventObject;

/** A change reported by a control to its {@link TFEventListener}s. */
public class TFEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public TFEvent(Object source) {
		super(source);
	}
}
