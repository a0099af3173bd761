package com.tf.showviewer.filter.binary.record;

import com.tf.drawing.filter.RecordHeader;
import com.tf.showviewer.filter.binary.RecordNode;

/** A named binary tag: the tag name string atom, then the tag's data blob. */
public class ProgBinaryTagContainer extends RecordNode {
	public ProgBinaryTagContainer(RecordHeader header) {
		super(header);
	}
}
