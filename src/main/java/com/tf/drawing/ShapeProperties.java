package com.tf.drawing;

/** What every shape offers as a bag of properties with a selection flag. */
public interface ShapeProperties {
	PropertyId SHADOW = new PropertyId("shadow", Boolean.FALSE);

	boolean hasProperty(Object key);

	boolean hasValue(Object key);

	Object getProperty(Object key);

	Object getValue(Object key);

	void setProperty(Object key, Object value);

	void removeProperty(Object key);

	boolean isSelected();

	void setSelected(boolean b);

	default boolean getShadow() {
		return Boolean.TRUE.equals(getProperty(SHADOW));
	}
}
