package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.IntValue;

/** The motion behavior attributes: flags, by, from and to points, and origin. */
public class AnimateMotionBehaviorAtom extends AnimRecord {
	public IntValue flags, byX, byY, fromX, fromY, toX, toY, origin;

	protected byte[] getData() {
		return pack(new int[] {4, 4, 4, 4, 4, 4, 4, 4}, flags, byX, byY, fromX, fromY, toX, toY, origin);
	}
}
