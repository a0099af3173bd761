package com.tf.showviewer.filter.binary.record;

import java.nio.charset.StandardCharsets;

import com.tf.drawing.filter.RecordHeader;
import com.tf.showviewer.filter.binary.RecordNode;

/** A string atom: the text as UTF-16LE characters, with no terminator. */
public class CStringAtom extends RecordNode {
	public String text;

	public CStringAtom(RecordHeader header) {
		super(header);
	}

	protected byte[] getData() {
		return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_16LE);
	}
}
