package com.tf.showviewer.ui;

/** Ids of the pages (views) the editor pane switches between (getPageRegistry().getPage(id)). */
public interface ViewIds {
	int SHAPE_PAGE = 0;
	int SORTER_PAGE = 1;
	int NOTES_PAGE = 3;
}
