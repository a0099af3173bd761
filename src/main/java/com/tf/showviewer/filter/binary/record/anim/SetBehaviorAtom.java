package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.IntValue;

/** The set behavior attributes: flags and value type. */
public class SetBehaviorAtom extends AnimRecord {
	public IntValue flags, valueType;

	protected byte[] getData() {
		return pack(new int[] {4, 4}, flags, valueType);
	}
}
