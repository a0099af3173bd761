package com.tf.showviewer.filter.binary;

import com.tf.drawing.filter.RecordHeader;

/** Creates empty animation records with the header of their type. */
public class AnimRecordFactory {
	public static AnimRecord createRecord(AnimRecordType type) {
		AnimRecord r = type.create();
		RecordHeader h = r.getRecordHeader();
		h.setVersion(type.getVersion());
		h.setType(type.getRecordType());
		return r;
	}
}
