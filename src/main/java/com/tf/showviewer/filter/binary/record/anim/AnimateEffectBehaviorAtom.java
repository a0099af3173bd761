/*
 * Packs two four-byte fields, flags then transition, into eight bytes, and an unset field stays
 * zero.
 */
package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.IntValue;

/** The effect behavior attributes: flags and transition. */
public class AnimateEffectBehaviorAtom extends AnimRecord {
	public IntValue flags, transition;

	protected byte[] getData() {
		return pack(new int[] {4, 4}, flags, transition);
	}
}
