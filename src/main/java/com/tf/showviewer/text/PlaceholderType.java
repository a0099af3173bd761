package com.tf.showviewer.text;

/** The kinds of placeholder a slide text style or shape belongs to. */
public enum PlaceholderType {
	TITLE, BODY, OTHER, DATEANDTIME, FOOTER, SLIDENUMBER
}
