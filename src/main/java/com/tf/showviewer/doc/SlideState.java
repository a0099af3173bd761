package com.tf.showviewer.doc;

/** A state a page can be put in by undoable edits: a layout to follow, or a snapshot of its own settings. */
public interface SlideState {
	void applyTo(ShowDocument2 page);
}
