package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.IntValue;
import com.tf.showviewer.filter.binary.UInt32Value;

/** A time condition: trigger object (1 target, 2 time node, 3 runtime node), trigger event, id and delay. */
public class TimeConditionAtom extends AnimRecord {
	public IntValue triggerObject, triggerEvent, id;
	public UInt32Value delay;

	protected byte[] getData() {
		return pack(new int[] {4, 4, 4, 4}, triggerObject, triggerEvent, id, delay);
	}
}
