package com.tf.showviewer.text;

/** The groups of master text styles: title, body, notes and other text. */
public enum TextStyleTypes {
	TITLE, BODY, NOTES, OTHER;

	/** For a text type: 0/6 title, 1/5/7/8 body, 2 notes, anything else other. */
	public static TextStyleTypes fromShapeType(int textType) {
		switch (textType) {
		case 0: case 6: return TITLE;
		case 1: case 5: case 7: case 8: return BODY;
		case 2: return NOTES;
		default: return OTHER;
		}
	}
}
