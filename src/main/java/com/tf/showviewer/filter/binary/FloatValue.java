/*
 * Writes the float's IEEE bits in little-endian order; for example, 1.0f becomes 00 00 80 3F.
 */
package com.tf.showviewer.filter.binary;

/** A 32-bit IEEE float field. */
public class FloatValue extends AnimValue {
	private final float value;

	public FloatValue(float value) {
		this.value = value;
	}

	public static FloatValue of(float value) {
		return new FloatValue(value);
	}

	public byte[] toBytes() {
		return buffer(4).putFloat(value).array();
	}
}
