package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.BitFieldValue;
import com.tf.showviewer.filter.binary.ColorValue;

/** The colour behavior attributes: flags and the by, from and to colours. */
public class AnimateColorBehaviorAtom extends AnimRecord {
	public BitFieldValue flags;
	public ColorValue by, from, to;

	protected byte[] getData() {
		return pack(new int[] {4, 16, 16, 16}, flags, by, from, to);
	}
}
