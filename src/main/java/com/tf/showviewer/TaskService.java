package com.tf.showviewer;

import java.awt.Component;
import java.awt.Cursor;

/**
 * Runs the long tasks of an application (save, publish) to the end before returning, with the
 * busy cursor shown meanwhile; the caller then reads the task's result.
 */
public class TaskService {

	private final Component owner;

	public TaskService(Component owner) {
		this.owner = owner;
	}

	public void execute(Runnable task) {
		Cursor cursor = owner.getCursor();
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			task.run();
		} finally {
			owner.setCursor(cursor);
		}
	}
}
