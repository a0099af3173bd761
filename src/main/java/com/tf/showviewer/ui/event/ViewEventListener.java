package com.tf.showviewer.ui.event;

/** Follows the views of the editor pane (the task pane). */
public interface ViewEventListener {
	void handleEvent(ViewEvent e);
}
