/*
 * Holds a whole document in memory as a DocumentSource over one byte array that the constructor
 * stores without copying.
 */
package com.tf.io;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** A document held in memory. */
public class ByteArrayInput implements DocumentSource {

	private final byte[] data;

	public ByteArrayInput(byte[] data) {
		this.data = data;
	}

	public byte[] getBytes() {
		return data;
	}

	@Override
	public InputStream openStream() {
		// Each call returns a new stream starting at the first byte, so the document can be read
		// more than once.
		return new ByteArrayInputStream(data);
	}
}
