package com.tf.showviewer.doc.beltran.handler;

/** Where a point falls on a selected table; a view's hit test returns the ordinal as its code. */
public enum TableHitArea {
	NONE, TEXT, MARGIN, ROW, COLUMN, TABLE_ALL, BORDER_MOVE, EXTENDED_LEFT_BORDER, EXTENDED_RIGHT_BORDER,
	EXTENDED_TOP_BORDER, EXTENDED_BOTTOM_BORDER, COLUMN_RESIZE, ROW_RESIZE, BORDER_RESIZE_VERTICAL,
	BORDER_RESIZE_HORIZONTAL, TABLE_RESIZE;

	/** The area for a hit code (NONE for unknown codes). */
	public static TableHitArea fromValue(int code) {
		TableHitArea[] v = values();
		return code >= 0 && code < v.length ? v[code] : NONE;
	}

	public int getValue() {
		return ordinal();
	}
}
