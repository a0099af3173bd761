package com.tf.showviewer.ui;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

/** The menu bar and toolbars of an application window, built from its numbered actions. */
public interface ToolbarModel {

	JMenuBar getMenuBar();

	/** The toolbar with that UIComponentIds id, or null. */
	JToolBar getToolBar(int id);

	/** Shows on the slide master toolbar whether the current master is preserved. */
	void setVisible(boolean preserved);
}
