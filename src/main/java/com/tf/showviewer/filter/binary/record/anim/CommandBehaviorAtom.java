package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.BitFieldValue;
import com.tf.showviewer.filter.binary.LongValue;

/** The command behavior attributes: flags and command type (0 call, 1 event, 2 verb). */
public class CommandBehaviorAtom extends AnimRecord {
	public BitFieldValue flags;
	public LongValue commandType;

	protected byte[] getData() {
		return pack(new int[] {4, 4}, flags, commandType);
	}
}
