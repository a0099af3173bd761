/*
 * Keeps only the properties that were set, in insertion order, and answers unset PropertyId keys
 * with the key's default. Setting null removes a key, so the map never holds null values. clone
 * and copyProperties copy nested maps, bounds and colours and share every other value.
 */
package com.tf.drawing;

import java.util.LinkedHashMap;
import java.util.Map;

/** Base of shapes and formats: a map of set properties; unset ones read as the key's default. */
public class PropertyMap implements Cloneable {
	/**
	 * Holds only keys set explicitly; defaults are never stored here.
	 */
	protected Map<Object, Object> props = new LinkedHashMap<>();

	/**
	 * This check and the three after it see only set keys, so they return false for a key that
	 * merely has a default.
	 */
	public boolean hasProperty(Object key) {
		return props.containsKey(key);
	}

	public boolean hasValue(Object key) {
		return props.containsKey(key);
	}

	public boolean isDefined(Object key) {
		return props.containsKey(key);
	}

	public boolean isSet(Object key) {
		return props.containsKey(key);
	}

	public Object getProperty(Object key) {
		Object v = props.get(key);
		// A key that is not a PropertyId has no default, so an unset plain key reads as null.
		return v == null && key instanceof PropertyId ? ((PropertyId) key).getDefaultValue() : v;
	}

	public Object get(Object key) {
		return getProperty(key);
	}

	public Object getValue(Object key) {
		return getProperty(key);
	}

	public void setProperty(Object key, Object value) {
		// Removing on null lets a caller clear a key back to its default, e.g.
		// setProperty(LineFormat.WIDTH, null) makes getWidth return 0.75 again.
		if (value == null)
			props.remove(key);
		else
			props.put(key, value);
	}

	public void putProperty(Object key, Object value) {
		setProperty(key, value);
	}

	public void removeProperty(Object key) {
		props.remove(key);
	}

	public boolean getBooleanProperty(Object key) {
		// Only Boolean.TRUE counts as true; any other value, or a missing one, reads false.
		return Boolean.TRUE.equals(getProperty(key));
	}

	public int getIntProperty(Object key) {
		Object v = getProperty(key);
		// A non-number or missing value without a default reads as 0.
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public boolean isEmpty() {
		return props.isEmpty();
	}

	/** Copies every property set on the other map into this one. */
	public void copyProperties(PropertyMap other) {
		// Keys of the other map overwrite equal keys here; keys only this map holds are kept.
		for (Map.Entry<Object, Object> e : other.props.entrySet())
			props.put(e.getKey(), copyValue(e.getValue()));
	}

	static Object copyValue(Object v) {
		return v instanceof PropertyMap ? ((PropertyMap) v).clone() : v instanceof BoundsRectangle ? ((BoundsRectangle) v).copy()
				: v instanceof DrawingColor ? ((DrawingColor) v).copy() : v;
	}

	public Object clone() {
		try {
			PropertyMap c = (PropertyMap) super.clone();
			// super.clone leaves the copy sharing this map, so it gets a fresh one before the
			// values are copied in.
			c.props = new LinkedHashMap<>();
			c.copyProperties(this);
			return c;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
