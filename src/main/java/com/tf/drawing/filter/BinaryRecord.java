package com.tf.drawing.filter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** A record of the binary format: its header, then its atom data or, for a container, its child records. */
public abstract class BinaryRecord {
	private final RecordHeader header;
	private final List<BinaryRecord> children = new ArrayList<>();

	protected BinaryRecord(RecordHeader header) {
		this.header = header;
	}

	public RecordHeader getRecordHeader() {
		return header;
	}

	public void setLength(long length) {
		header.setLength(length);
	}

	public void addChild(BinaryRecord child) {
		children.add(child);
	}

	public List<BinaryRecord> getChildren() {
		return children;
	}

	/** The atom data after the header; none for a container. */
	protected byte[] getData() {
		return new byte[0];
	}

	/** The size in bytes of the written record, header included, computed from its current content. */
	public long getSize() {
		long n = 8;
		if (children.isEmpty())
			return n + getData().length;
		for (BinaryRecord c : children)
			n += c.getSize();
		return n;
	}

	/** Writes the header, with the length of the current content, then the data or the children. */
	public void write(OutputStream out) throws IOException {
		header.setLength(getSize() - 8);
		header.write(out);
		if (children.isEmpty())
			out.write(getData());
		for (BinaryRecord c : children)
			c.write(out);
	}
}
