/*
 * Encodes the flag bits as four little-endian bytes through AnimValue.buffer; for example, 0x1
 * becomes 01 00 00 00.
 */
package com.tf.showviewer.filter.binary;

/** A 32-bit field of flag bits. */
public class BitFieldValue extends AnimValue {
	private final int value;

	public BitFieldValue(int value) {
		this.value = value;
	}

	public static BitFieldValue of(int value) {
		return new BitFieldValue(value);
	}

	public byte[] toBytes() {
		return buffer(4).putInt(value).array();
	}
}
