package com.tf.showviewer.ui.event;

import java.util.EventObject;

/** The editor pane changed its current slide or view; the source is the pane. */
public class ViewerEvent extends EventObject {
	public ViewerEvent(Object source) {
		super(source);
	}
}
