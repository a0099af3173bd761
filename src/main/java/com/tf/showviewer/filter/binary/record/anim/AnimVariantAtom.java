package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.ByteArrayValue;
import com.tf.showviewer.filter.binary.ByteValue;

/** A variant: a type byte (0 boolean, 1 integer, 2 float, 3 string) and the value's bytes; the header instance names it. */
public class AnimVariantAtom extends AnimRecord {
	public ByteValue type;
	public ByteArrayValue value;

	protected byte[] getData() {
		return pack(new int[] {1, value == null ? 0 : value.toBytes().length}, type, value);
	}
}
