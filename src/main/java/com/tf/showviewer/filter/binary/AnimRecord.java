package com.tf.showviewer.filter.binary;

import com.tf.drawing.filter.RecordHeader;

/** An animation (time node) record; AnimRecordFactory gives it its header. */
public abstract class AnimRecord extends RecordNode {
	protected AnimRecord() {
		super(new RecordHeader(0, 0, 0L));
	}

	/** Packs the fields in order, each cut or zero-padded to its width in bytes; an unset field is zeros. */
	protected static byte[] pack(int[] widths, AnimValue... values) {
		int size = 0;
		for (int w : widths)
			size += w;
		byte[] out = new byte[size];
		for (int i = 0, p = 0; i < widths.length; p += widths[i++]) {
			if (values[i] != null) {
				byte[] b = values[i].toBytes();
				System.arraycopy(b, 0, out, p, Math.min(b.length, widths[i]));
			}
		}
		return out;
	}
}
