package com.tf.showviewer.filter.binary;

/** A 64-bit integer value (a 32-bit record field keeps its low four bytes). */
public class LongValue extends AnimValue {
	private final long value;

	public LongValue(long value) {
		this.value = value;
	}

	public static LongValue of(long value) {
		return new LongValue(value);
	}

	public byte[] toBytes() {
		return buffer(8).putLong(value).array();
	}
}
