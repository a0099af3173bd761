package com.tf.showviewer.ui;

/** Edit modes of an editor ruler or view: view only, or editing. */
public interface EditMode {
	int View_Mode = 0;
	int Edit_Mode = 1;
}
