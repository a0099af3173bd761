package com.tf.showviewer.filter.binary;

import java.nio.charset.StandardCharsets;

/** A string stored as UTF-16LE characters followed by a two-byte null terminator. */
public class StringValue extends AnimValue {
	private final String value;

	public StringValue(String value) {
		this.value = value;
	}

	public static StringValue of(String value) {
		return new StringValue(value);
	}

	public byte[] toBytes() {
		byte[] s = value.getBytes(StandardCharsets.UTF_16LE);
		return buffer(s.length + 2).put(s).array();
	}
}
