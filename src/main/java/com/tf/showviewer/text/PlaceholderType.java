package com.tf.showviewer.text;

/** The kinds of placeholder a slide text style or shape belongs to. */
public enum PlaceholderType {
	TITLE, BODY, OTHER, DATEANDTIME, FOOTER, SLIDENUMBER;

	/** The kind of a shape placeholder type (1/7 title, 2/8 body, 3 date, 4 slide number, 5 footer, see PlaceholderUtil). */
	public static PlaceholderType forPlaceholder(int type) {
		switch (type) {
		case 1: case 7: return TITLE;
		case 2: case 8: return BODY;
		case 3: return DATEANDTIME;
		case 4: return SLIDENUMBER;
		case 5: return FOOTER;
		default: return OTHER;
		}
	}
}
