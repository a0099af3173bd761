package com.tf.show.ui;

/** The view of the normal mode that gets the keyboard focus. */
public enum FocusTarget {
	SLIDE, OUTLINE
}
