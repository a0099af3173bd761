package com.tf.showviewer.ui;

/** Ids of the toolbars as the pane's toolbar manager knows them (same values as UIComponentIds). */
public interface ToolBarIds {
	int STANDARD = UIComponentIds.STANDARD_TOOLBAR;
	int FORMATTING = UIComponentIds.FORMATTING_TOOLBAR;
	int TABLE = UIComponentIds.TABLE_TOOLBAR;
	int DRAWING = UIComponentIds.DRAWING_TOOLBAR;
	int SLIDE_MASTER = UIComponentIds.SLIDE_MASTER_TOOLBAR;
	int PICTURE = UIComponentIds.PICTURE_TOOLBAR;
	int SHADOW = UIComponentIds.SHADOW_TOOLBAR;
}
