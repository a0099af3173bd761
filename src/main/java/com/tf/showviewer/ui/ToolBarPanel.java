package com.tf.showviewer.ui;

/** A toolbar docked in the window's floatable container; the name is its key there. */
public interface ToolBarPanel {
	String getName();
}
