package com.tf.showviewer.filter.binary.record;

import com.tf.drawing.filter.BinaryRecord;
import com.tf.drawing.filter.RecordHeader;
import com.tf.showviewer.filter.binary.RecordNode;

/** The data of a binary tag: the extension records it carries (e.g. the slide's timing tree and build list). */
public class BinaryTagDataBlob extends RecordNode {
	public BinaryTagDataBlob(RecordHeader header) {
		super(header);
	}

	public void addRecord(BinaryRecord record) {
		addChild(record);
	}
}
