package com.tf.showviewer.ui.event;

import java.util.EventObject;

/** A view of the editor pane changed (selection, current slide); the source is the view. */
public class ViewEvent extends EventObject {
	public ViewEvent(Object source) {
		super(source);
	}
}
