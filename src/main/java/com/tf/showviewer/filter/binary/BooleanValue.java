package com.tf.showviewer.filter.binary;

/** A boolean stored in one byte (a wider field is zero-padded). */
public class BooleanValue extends AnimValue {
	private final boolean value;

	public BooleanValue(boolean value) {
		this.value = value;
	}

	public static BooleanValue of(boolean value) {
		return new BooleanValue(value);
	}

	public byte[] toBytes() {
		return new byte[] {(byte) (value ? 1 : 0)};
	}
}
