package com.tf.drawing.filter;

/** The programmable tags container: holds the named tag containers of a slide or document. */
public class ProgTagsContainer extends BinaryRecord {
	public ProgTagsContainer(RecordHeader header) {
		super(header);
	}
}
