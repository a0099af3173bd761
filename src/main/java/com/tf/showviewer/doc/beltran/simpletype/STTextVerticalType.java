package com.tf.showviewer.doc.beltran.simpletype;

/** Text direction of a cell (DrawingML ST_TextVerticalType). */
public enum STTextVerticalType {
	Horizontal("horz", 0), Vertical("vert", 1), Vertical270("vert270", 2), EastAsianVertical("eaVert", 5);

	private final String value;
	private final int ppt2003Value;

	STTextVerticalType(String value, int ppt2003Value) {
		this.value = value;
		this.ppt2003Value = ppt2003Value;
	}

	/** The text flow code of the binary format (0 horizontal, 1 top to bottom, 2 bottom to top, 5 East Asian vertical). */
	public Integer getPPT2003Value() {
		return ppt2003Value;
	}

	public String getValue() {
		return value;
	}
}
