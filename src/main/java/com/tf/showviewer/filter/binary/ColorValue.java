package com.tf.showviewer.filter.binary;

import java.nio.ByteBuffer;

/** An animation colour: four 32-bit fields, the colour model (0 RGB, 1 HSL) and its three components (null is 0). */
public class ColorValue extends AnimValue {
	private final Integer[] values;

	public ColorValue(Integer[] values) {
		this.values = values;
	}

	public static ColorValue of(Integer[] values) {
		return new ColorValue(values);
	}

	public byte[] toBytes() {
		ByteBuffer b = buffer(16);
		for (int i = 0; i < 4; i++)
			b.putInt(i < values.length && values[i] != null ? values[i] : 0);
		return b.array();
	}
}
