package com.tf.showviewer.filter.binary;

import java.nio.ByteBuffer;

/** Consecutive 32-bit float fields, such as the x and y of a point. */
public class FloatArrayValue extends AnimValue {
	private final Float[] values;

	public FloatArrayValue(Float[] values) {
		this.values = values;
	}

	public static FloatArrayValue of(Float[] values) {
		return new FloatArrayValue(values);
	}

	public byte[] toBytes() {
		ByteBuffer b = buffer(values.length * 4);
		for (Float f : values)
			b.putFloat(f == null ? 0 : f);
		return b.array();
	}
}
