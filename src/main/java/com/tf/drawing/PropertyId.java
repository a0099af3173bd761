package com.tf.drawing;

/** Key of a shape or format property, with the value used when the property is not set. */
public final class PropertyId {
	private final String name;
	private final Object defaultValue;

	public PropertyId(String name, Object defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
	}

	public String getName() {
		return name;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public String toString() {
		return name;
	}
}
