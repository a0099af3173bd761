package com.tf.showviewer.filter.binary;

import com.tf.drawing.filter.BinaryRecord;
import com.tf.drawing.filter.RecordHeader;

/** A record of the presentation's record tree. */
public abstract class RecordNode extends BinaryRecord {
	protected RecordNode(RecordHeader header) {
		super(header);
	}

	public RecordHeader getHeader() {
		return getRecordHeader();
	}

	/** The size of this record with all its descendants, header included. */
	public long getTotalSize() {
		return getSize();
	}
}
