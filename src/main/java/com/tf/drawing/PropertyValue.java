package com.tf.drawing;

/** A property value passed to undo support (null means "not set"). */
public class PropertyValue {
	private final Object value;

	public PropertyValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
