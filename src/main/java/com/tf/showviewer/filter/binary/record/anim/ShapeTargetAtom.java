package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.IntValue;
import com.tf.showviewer.filter.binary.LongValue;

/** A shape (or sound) target: element type, reference type, id and the text range. */
public class ShapeTargetAtom extends AnimRecord {
	public IntValue type, referenceType, rangeBegin, rangeEnd;
	public LongValue shapeId;

	protected byte[] getData() {
		return pack(new int[] {4, 4, 4, 4, 4}, type, referenceType, shapeId, rangeBegin, rangeEnd);
	}
}
