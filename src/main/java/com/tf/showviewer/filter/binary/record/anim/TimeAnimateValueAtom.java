package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.LongValue;

/** The time of an animation value entry. */
public class TimeAnimateValueAtom extends AnimRecord {
	public LongValue time;

	protected byte[] getData() {
		return pack(new int[] {4}, time);
	}
}
