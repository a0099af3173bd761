package com.tf.showviewer.ui;

/** A panel of the editor window that can be shown or hidden (toolbar, task pane). */
public interface PanelView {
	boolean isVisible();

	void setVisible(boolean visible);
}
