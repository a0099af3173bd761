package com.tf.showviewer.filter.binary;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A field value of an animation record, encoded little-endian the way the record stores it. */
public abstract class AnimValue {
	public abstract byte[] toBytes();

	protected static ByteBuffer buffer(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}
}
