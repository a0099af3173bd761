package com.tf.drawing.openxml.drawingml.simpletypes;

/** Text flow of a text body (ST_TextVerticalType) with the binary text flow codes it comes from. */
public enum TextVerticalTypes {
	HORZ("horz", 0), VERT("vert", 1), VERT270("vert270", 2), WORD_ART_VERT("wordArtVert", 3), EA_VERT("eaVert", 5),
	MONGOLIAN_VERT("mongolianVert", 6), WORD_ART_VERT_RTL("wordArtVertRtl", 7);

	private final String xmlValue;
	private final int ppt2003Value;

	TextVerticalTypes(String xmlValue, int ppt2003Value) {
		this.xmlValue = xmlValue;
		this.ppt2003Value = ppt2003Value;
	}

	public String getXmlValue() {
		return xmlValue;
	}

	/** The type of a binary text flow code; unknown codes are horizontal. */
	public static TextVerticalTypes fromPpt2003Value(int value) {
		for (TextVerticalTypes t : values()) {
			if (t.ppt2003Value == value) {
				return t;
			}
		}
		return HORZ;
	}
}
