package com.tf.drawing.filter;

/** An atom holding a blob, such as the zipped OOXML part that round-trips a theme, master or layout. */
public class BlobRecord extends RawDataAtom {
	public BlobRecord(RecordHeader header) {
		super(header);
	}
}
