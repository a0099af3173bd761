/*
 * Writes the int little-endian in four bytes; for example, -1 becomes FF FF FF FF and 256 becomes
 * 00 01 00 00.
 */
package com.tf.showviewer.filter.binary;

/** A signed 32-bit integer field. */
public class IntValue extends AnimValue {
	private final int value;

	public IntValue(int value) {
		this.value = value;
	}

	public static IntValue of(int value) {
		return new IntValue(value);
	}

	public byte[] toBytes() {
		return buffer(4).putInt(value).array();
	}
}
