package com.tf.drawing;

/** A text that can become the active (edited) one. */
public interface EditableText {
	void setActive(boolean active);
}
