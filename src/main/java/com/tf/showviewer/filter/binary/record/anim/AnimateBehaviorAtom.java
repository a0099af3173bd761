package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.IntValue;

/** The animate behavior attributes: calc mode, flags and value type. */
public class AnimateBehaviorAtom extends AnimRecord {
	public IntValue calcMode, flags, valueType;

	protected byte[] getData() {
		return pack(new int[] {4, 4, 4}, calcMode, flags, valueType);
	}
}
