package com.tf.showviewer.ui;

import java.awt.event.HierarchyEvent;

import javax.swing.JLabel;
import javax.swing.Timer;

/** Toolbar label showing the memory in use and the heap size, refreshed every second while it is showing. */
public class MemoryCheckPanel extends JLabel implements PanelView {

	private final Timer timer = new Timer(1000, e -> refresh());

	public MemoryCheckPanel() {
		refresh();
		addHierarchyListener(e -> {
			if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
				if (isShowing()) {
					timer.start();
				} else {
					timer.stop();
				}
			}
		});
	}

	private void refresh() {
		Runtime r = Runtime.getRuntime();
		long mb = 1024 * 1024;
		setText(" " + (r.totalMemory() - r.freeMemory()) / mb + " / " + r.totalMemory() / mb + " MB ");
	}
}
