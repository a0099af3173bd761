package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.IntValue;
import com.tf.showviewer.filter.binary.BooleanValue;

/** The sequence attributes: concurrency, next action, previous action and flags. */
public class SequenceAtom extends AnimRecord {
	public BooleanValue concurrency;
	public IntValue nextAction, flags;

	protected byte[] getData() {
		return pack(new int[] {4, 4, 4, 4, 4}, concurrency, nextAction, null, null, flags);
	}
}
