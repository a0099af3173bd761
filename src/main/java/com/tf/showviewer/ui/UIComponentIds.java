package com.tf.showviewer.ui;

/** Ids of the toolbars for EditorBasePane.getToolBar(id). */
public interface UIComponentIds {
	int STANDARD_TOOLBAR = 0;
	int FORMATTING_TOOLBAR = 1;
	int TABLE_TOOLBAR = 2;
	int DRAWING_TOOLBAR = 3;
	int SLIDE_MASTER_TOOLBAR = 4;
	int PICTURE_TOOLBAR = 5;
	int SHADOW_TOOLBAR = 6;
}
