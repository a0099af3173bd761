package com.tf.showviewer.ui;

/** What the side panel of the normal view shows: the slide thumbnails or the outline. */
public enum SideViewType {
	SORTER, OUTLINE
}
