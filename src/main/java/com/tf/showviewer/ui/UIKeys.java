package com.tf.showviewer.ui;

/** Keys of components registered with the editor pane (getComponentRegistry()). */
public interface UIKeys {
	String EDIT_PANE = "EditPane";
}
