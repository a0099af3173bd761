/*
 * Maps each slide size kind to the exact, case-sensitive string of p:sldSz/@type, such as A4 or
 * screen16x9.
 */
package com.tf.showviewer.filter.xml.type;

/** The slide size kinds of p:sldSz/@type. */
public enum SlideSizeType {
	SCREEN_4X3("screen4x3"), LETTER("letter"), A4("A4"), _35MM_FILM("35mm"), OVERHEAD("overhead"), BANNER("banner"),
	CUSTOM("custom"), LEDGER("ledger"), A3("A3"), B4ISO("B4ISO"), B5ISO("B5ISO"), B4JIS("B4JIS"), B5JIS("B5JIS"),
	HAGAKI_CARD("hagakiCard"), SCREEN_16X9("screen16x9"), SCREEN_16X10("screen16x10");

	private final String value;

	SlideSizeType(String value) {
		this.value = value;
	}

	/**
	 * This is the string to write, and name() differs from it, as _35MM_FILM does from 35mm.
	 */
	public String getValue() {
		return value;
	}
}
