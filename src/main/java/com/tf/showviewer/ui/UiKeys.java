package com.tf.showviewer.ui;

/** Keys under which views register their parts with the pane's component registry. */
public interface UiKeys {
	String DRAWING_EDITOR = "DrawingEditor";
}
