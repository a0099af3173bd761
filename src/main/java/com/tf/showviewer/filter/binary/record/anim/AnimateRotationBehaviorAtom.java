package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.BitFieldValue;
import com.tf.showviewer.filter.binary.FloatValue;

/** The rotation behavior attributes: flags, by, from and to angles in degrees, and direction. */
public class AnimateRotationBehaviorAtom extends AnimRecord {
	public BitFieldValue flags;
	public FloatValue by, from, to;

	protected byte[] getData() {
		return pack(new int[] {4, 4, 4, 4, 4}, flags, by, from, to, null);
	}
}
