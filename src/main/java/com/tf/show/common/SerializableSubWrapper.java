/*
 * Holds a Serializable value plus a final link to another wrapper.
 */
package com.tf.show.common;

import java.io.Serializable;

class SerializableSubWrapper extends SerializableWrapper
{
	final SerializableWrapper wrapped;

	SerializableSubWrapper(SerializableWrapper wrapper, Serializable value)
	{
		super(value);
		wrapped = wrapper;
	}

}
