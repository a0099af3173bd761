package com.tf.showviewer.filter.binary;

/** An unsigned 32-bit integer field, held in a long. */
public class UInt32Value extends AnimValue {
	private final long value;

	public UInt32Value(long value) {
		this.value = value;
	}

	public static UInt32Value of(long value) {
		return new UInt32Value(value);
	}

	public byte[] toBytes() {
		return buffer(4).putInt((int) value).array();
	}
}
