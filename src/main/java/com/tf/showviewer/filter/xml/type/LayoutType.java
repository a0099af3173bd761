/*
 * Defines the slide layout kinds as shared SlideLayoutType constants, each pairing a numeric code
 * with the value written to p:sldLayout/@type.
 */
package com.tf.showviewer.filter.xml.type;

/** The kind of a slide layout: a numeric code (-1 for a custom layout) and its p:sldLayout/@type value. */
public class LayoutType {
	/**
	 * The constants are typed as the subclass, and the package-private constructor means only this
	 * package can add kinds.
	 */
	public static final SlideLayoutType DEFAULT = new SlideLayoutType(-1, "cust");
	public static final SlideLayoutType TITLE = new SlideLayoutType(0, "title");
	public static final SlideLayoutType TEXT = new SlideLayoutType(1, "tx");
	public static final SlideLayoutType TWO_COLUMN_TEXT = new SlideLayoutType(2, "twoColTx");
	public static final SlideLayoutType TABLE = new SlideLayoutType(3, "tbl");
	public static final SlideLayoutType TEXT_AND_CLIPART = new SlideLayoutType(4, "txAndClipArt");
	public static final SlideLayoutType CLIPART_AND_TEXT = new SlideLayoutType(5, "clipArtAndTx");
	public static final SlideLayoutType TITLE_ONLY = new SlideLayoutType(6, "titleOnly");
	public static final SlideLayoutType BLANK = new SlideLayoutType(7, "blank");
	public static final SlideLayoutType OBJECT = new SlideLayoutType(8, "obj");

	private final int code;
	private final String value;

	LayoutType(int code, String value) {
		this.code = code;
		this.value = value;
	}

	public int getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Returning the XML value lets a constant be concatenated or formatted straight into the type
	 * attribute.
	 */
	@Override
	public String toString() {
		return value;
	}
}
