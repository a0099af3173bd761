package com.tf.showviewer.filter.xml;

/** The XML values of the program's placeholder types (see PlaceholderUtil) and sizes. */
public class PlaceholderValues {
	private static final String[] TYPES = {"obj", "title", "body", "dt", "sldNum", "ftr", "hdr", "ctrTitle", "subTitle", "obj",
			"chart", "tbl", "clipArt", "dgm", "media", "sldImg", "pic"};
	private static final String[] SIZES = {"full", "half", "quarter"};

	public static String typeToString(int type) {
		return type > 0 && type < TYPES.length ? TYPES[type] : "obj";
	}

	/** 0 full, 1 half, 2 quarter. */
	public static String sizeToString(int size) {
		return size > 0 && size < SIZES.length ? SIZES[size] : "full";
	}
}
