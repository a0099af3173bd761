package com.tf.show.ui.taskpane;

/** Strings of the task panes, from the task pane bundle. */
public class TaskPaneResources {
	public static String getString(String key) {
		if (TaskPaneUtils.getResourceBundle() == null)
			TaskPaneUtils.initResources();
		return TaskPaneUtils.getString(key);
	}
}
