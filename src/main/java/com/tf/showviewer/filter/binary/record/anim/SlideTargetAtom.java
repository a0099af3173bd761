/*
 * Packs the single slide reference type into the record data as one field of width 4, through the
 * inherited pack.
 */
package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.IntValue;

/** A slide (page) target. */
public class SlideTargetAtom extends AnimRecord {
	public IntValue referenceType;

	protected byte[] getData() {
		return pack(new int[] {4}, referenceType);
	}
}
