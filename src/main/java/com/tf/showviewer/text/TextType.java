package com.tf.showviewer.text;

/** The text types a presentation keeps formats for. */
public enum TextType {
	TITLE, BODY, OTHER
}
