package com.tf.show.common;

import java.io.Serializable;

/**
 * Holds one serializable value, which may be null. getValue returns the same reference that was
 * stored.
 */
public class SerializableWrapper
{
	private Serializable value;

	public SerializableWrapper(Serializable value)
	{
		this.value = value;
	}

	public Serializable getValue()
	{
		return value;
	}
}
