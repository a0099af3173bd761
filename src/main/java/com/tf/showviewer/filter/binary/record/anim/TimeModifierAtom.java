package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.FloatValue;
import com.tf.showviewer.filter.binary.IntValue;

/** A timing modifier: type (0 repeat count, 1 repeat duration, 2 speed, 3 acceleration, 4 deceleration, 5 auto reverse) and value. */
public class TimeModifierAtom extends AnimRecord {
	/** The value of an indefinite repeat count. */
	public static final float INDEFINITE = Float.POSITIVE_INFINITY;

	public IntValue type;
	public FloatValue value;

	protected byte[] getData() {
		return pack(new int[] {4, 4}, type, value);
	}
}
