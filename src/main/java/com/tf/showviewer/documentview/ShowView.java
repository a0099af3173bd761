package com.tf.showviewer.documentview;

/** A view of the presentation shown by the pane (every DocumentView is one). */
public interface ShowView {
	boolean isEditor();

	boolean isOutlineView();

	boolean isSorterView();
}
