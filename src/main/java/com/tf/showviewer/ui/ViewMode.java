package com.tf.showviewer.ui;

/** View modes of the editor pane, as returned by getViewMode()/getViewType(). */
public interface ViewMode {
	int EDIT = 0;
	int SORTER = 1;
	int OUTLINE = 2;
	int NOTES = 3;
	int MASTER = 4;
}
