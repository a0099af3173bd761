/*
 * Encodes a single byte, and in a wider field pack() pads the remaining bytes with zeros.
 */
package com.tf.showviewer.filter.binary;

/** A one-byte value. */
public class ByteValue extends AnimValue {
	private final byte value;

	public ByteValue(byte value) {
		this.value = value;
	}

	public static ByteValue of(byte value) {
		return new ByteValue(value);
	}

	public byte[] toBytes() {
		return new byte[] {value};
	}
}
