package com.tf.drawing.filter;

/** An atom whose data is given as bytes, one per int (only the low 8 bits are written). */
public class RawDataAtom extends BinaryRecord {
	public int[] data;

	public RawDataAtom(RecordHeader header) {
		super(header);
	}

	protected byte[] getData() {
		byte[] b = new byte[data == null ? 0 : data.length];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) data[i];
		return b;
	}
}
