package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.IntValue;
import com.tf.showviewer.filter.binary.UInt32Value;

/** The time node atom: restart, node type (0 parallel, 1 sequence, 2 behavior, 3 media), fill, duration and flags. */
public class TimeNodeAtom extends AnimRecord {
	public IntValue restart, timeNodeType, fill, flags;
	public UInt32Value duration;

	protected byte[] getData() {
		return pack(new int[] {4, 4, 4, 4, 4, 4, 4, 4}, null, restart, timeNodeType, fill, null, null, duration, flags);
	}
}
