package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.IntValue;
import com.tf.showviewer.filter.binary.BitFieldValue;
import com.tf.showviewer.filter.binary.FloatArrayValue;

/** The scale behavior attributes: flags, by, from and to (x, y) and zoom contents. */
public class AnimateScaleBehaviorAtom extends AnimRecord {
	public BitFieldValue flags;
	public FloatArrayValue by, from, to;
	public IntValue zoomContents;

	protected byte[] getData() {
		return pack(new int[] {4, 8, 8, 8, 4}, flags, by, from, to, zoomContents);
	}
}
