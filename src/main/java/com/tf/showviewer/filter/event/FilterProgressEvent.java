package com.tf.showviewer.filter.event;

import java.util.EventObject;

/** Progress of a filter: item index (1-based) of count items of the given type. */
public class FilterProgressEvent extends EventObject {
	private final FilterEventType type;
	private final int index;
	private final int count;

	public FilterProgressEvent(Object source, FilterEventType type, int index, int count) {
		super(source);
		this.type = type;
		this.index = index;
		this.count = count;
	}

	public FilterEventType getType() {
		return type;
	}

	public int getIndex() {
		return index;
	}

	public int getCount() {
		return count;
	}

	public int getCurrent() {
		return index;
	}

	public int getTotal() {
		return count;
	}
}
