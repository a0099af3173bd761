package com.tf.drawing;

/** A mouse handler that can switch between shape editing and text editing. */
public interface EditHandler {
	boolean isTextEditMode();

	void setTextEditMode(boolean b);
}
