package com.tf.showviewer.text;

/** The kinds of placeholder a slide text style or shape belongs to. */
public enum PlaceholderType {
	TITLE, BODY, OTHER, DATEANDTIME, FOOTER, SLIDENUMBER;

	/** The kind of a shape placeholder type (1/3 title, 2/4 body, 5 date, 6 slide number, 7 footer, see DefaultPages). */
	public static PlaceholderType forPlaceholder(int type) {
		switch (type) {
		case 1: case 3: return TITLE;
		case 2: case 4: return BODY;
		case 5: return DATEANDTIME;
		case 6: return SLIDENUMBER;
		case 7: return FOOTER;
		default: return OTHER;
		}
	}
}
