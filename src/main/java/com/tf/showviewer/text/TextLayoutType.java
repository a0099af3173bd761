package com.tf.showviewer.text;

/** How a layout placeholder's text is laid out: as a title, as body text or as other text. */
public enum TextLayoutType {
	TITLE, BODY, OTHER;

	public static TextLayoutType fromStyleType(int type) {
		switch (TextStyleTypes.fromShapeType(type)) {
		case TITLE: return TITLE;
		case BODY: return BODY;
		default: return OTHER;
		}
	}
}
