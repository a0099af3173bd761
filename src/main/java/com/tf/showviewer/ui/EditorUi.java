package com.tf.showviewer.ui;

/** A part an editor view places beside its canvas (a ruler); UiContext says where. */
public interface EditorUi {
	/** Marks the mouse position (view pixels along the part). */
	void setMousePosition(int position);

	void clearMousePosition();

	/** One of EditMode: the part follows view or edit mode of the editor. */
	void setEditMode(int mode);
}
