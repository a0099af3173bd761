/*
 * Keeps a binary record's header fields and writes them as 8 little-endian bytes: 16-bit options,
 * 16-bit type and 32-bit length. The options pack the version into the low 4 bits and the instance
 * into the 12 bits above, so each setter masks its value to leave the other field intact.
 */
package com.tf.drawing.filter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The 8-byte little-endian header of a binary record: options (version in the low 4 bits, instance in the high 12), type, data length. */
public class RecordHeader {
	private int options, type;
	private long length;

	public RecordHeader(int version, int type, long length) {
		this.options = version & 0xF;
		this.type = type;
		this.length = length;
	}

	public int getOptions() {
		return options;
	}

	public void setOptions(int options) {
		this.options = options & 0xFFFF;
	}

	public int getVersion() {
		return options & 0xF;
	}

	public void setVersion(int version) {
		options = options & ~0xF | version & 0xF;
	}

	public int getInstance() {
		// Every setter keeps options within 16 bits, so this unsigned shift yields an instance of
		// 0..4095.
		return options >>> 4;
	}

	public void setInstance(int instance) {
		// E.g. instance 3 with version 15 gives options 0x3F.
		options = (instance & 0xFFF) << 4 | options & 0xF;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public void write(OutputStream out) throws IOException {
		// The type is cut to 16 bits and the length to 32 bits when written.
		out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putShort((short) options).putShort((short) type)
				.putInt((int) length).array());
	}
}
