package com.tf.showviewer.filter.util;

import com.tf.drawing.filter.BinaryRecord;
import com.tf.drawing.filter.BlobRecord;
import com.tf.drawing.filter.ProgTagsContainer;
import com.tf.drawing.filter.RecordHeader;
import com.tf.showviewer.filter.binary.record.BinaryTagDataBlob;
import com.tf.showviewer.filter.binary.record.CStringAtom;
import com.tf.showviewer.filter.binary.record.ProgBinaryTagContainer;

/** Creates an empty record of a binary presentation record type, with its header. */
public class RecordFactory {
	public static BinaryRecord createRecord(int type) {
		switch (type) {
		case 4026: // string
			return new CStringAtom(new RecordHeader(0, type, 0L));
		case 5000: // programmable tags
			return new ProgTagsContainer(new RecordHeader(0xF, type, 0L));
		case 5002: // binary tag
			return new ProgBinaryTagContainer(new RecordHeader(0xF, type, 0L));
		case 5003: // binary tag data
			return new BinaryTagDataBlob(new RecordHeader(0, type, 0L));
		case 1038: // theme
		case 1039: // colour map
		case 1054: // layout
		case 1059: // master
		case 1064: // table styles
			return new BlobRecord(new RecordHeader(0, type, 0L));
		default:
			throw new IllegalArgumentException("Unknown record type " + type);
		}
	}
}
