/*
 * Returns the held array itself, not a copy, and pack() then cuts or zero-pads it to the field
 * width.
 */
package com.tf.showviewer.filter.binary;

/** Raw bytes, written as they are. */
public class ByteArrayValue extends AnimValue {
	private final byte[] value;

	public ByteArrayValue(byte[] value) {
		this.value = value;
	}

	public static ByteArrayValue of(byte[] value) {
		return new ByteArrayValue(value);
	}

	public byte[] toBytes() {
		return value;
	}
}
