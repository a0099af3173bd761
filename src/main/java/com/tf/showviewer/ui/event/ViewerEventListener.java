package com.tf.showviewer.ui.event;

/** Follows the current slide of the editor pane (e.g. the notes of that slide). */
public interface ViewerEventListener {
	void updateFromNote(ViewerEvent e);
}
