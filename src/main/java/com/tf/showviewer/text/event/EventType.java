package com.tf.showviewer.text.event;

/** The kind of a text change: insert, remove or attribute change. Equal when the names are equal. */
public class EventType {
	public static final EventType INSERT = new EventType("INSERT"), REMOVE = new EventType("REMOVE"), CHANGE = new EventType("CHANGE");

	private final String name;

	protected EventType(String name) {
		this.name = name;
	}

	public boolean equals(Object o) {
		return o instanceof EventType && ((EventType) o).name.equals(name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}
