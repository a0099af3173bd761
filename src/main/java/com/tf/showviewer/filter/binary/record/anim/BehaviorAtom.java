package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.IntValue;

/** The common behavior attributes: flags, additive, accumulate and transform type. */
public class BehaviorAtom extends AnimRecord {
	public IntValue flags, additive, accumulate, transformType;

	protected byte[] getData() {
		return pack(new int[] {4, 4, 4, 4}, flags, additive, accumulate, transformType);
	}
}
