/*
 * Holds one Serializable value, set at construction and returned by getValue. The two nested
 * subclasses each keep their own value through super and also a final link to the wrapper passed
 * as their first argument.
 */
package com.tf.show.common;

import java.io.Serializable;

public class SerializableWrapper
{
	/**
	 * May be null; getValue returns the same reference that was passed in.
	 */
	private Serializable value;

	public SerializableWrapper(Serializable value)
	{
		this.value = value;
	}

	public Serializable getValue()
	{
		return value;
	}

	static class SlideListWrapper extends SerializableWrapper {
	    final SerializableWrapper wrapped;

	    SlideListWrapper(SerializableWrapper serializablewrapper, Serializable serializable) {
	        super(serializable);
	        this.wrapped = serializablewrapper;
	    }
	}

	static class StyledTextWrapper extends SerializableWrapper {
	    final SerializableWrapper wrapped;

	    StyledTextWrapper(SerializableWrapper serializablewrapper, Serializable serializable) {
	        super(serializable);
	        this.wrapped = serializablewrapper;
	    }
	}
}
