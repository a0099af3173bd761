package com.tf.showviewer.ui;

/** Ids of the panes of the editor pane (getPaneManager().getPane(id)). */
public interface PaneIds {
	int THUMBNAIL = 0;
	int OUTLINE = 1;
	int NOTES = 2;
	int TASK = 3;
}
