package com.tf.showviewer.text.event;

/** The kind of a styled-text change, as carried by text undo edits. */
public class TextEventType extends EventType {
	public static final TextEventType INSERT = new TextEventType("INSERT"), REMOVE = new TextEventType("REMOVE"), CHANGE = new TextEventType("CHANGE");

	private TextEventType(String name) {
		super(name);
	}
}
