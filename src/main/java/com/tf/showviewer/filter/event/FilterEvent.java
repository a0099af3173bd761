package com.tf.showviewer.filter.event;

import java.util.EventObject;

/** Tells the pane's components about the document a filter handed over; type 1: a document was loaded. */
public class FilterEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	public static final int DOCUMENT_LOADED = 1;

	private final int type;

	public FilterEvent(Object source, int type) {
		super(source);
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
