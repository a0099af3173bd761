package com.tf.showviewer;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Per-window switch of the table setup: whether the window offers it.
 */
public class ViewerSettings {

	private static final Map<Object, Boolean> enabled = new WeakHashMap<>();

	public static void setEnabled(Object window, boolean b) {
		enabled.put(window, b);
	}

	public static boolean isEnabled(Object window) {
		return enabled.getOrDefault(window, Boolean.TRUE);
	}
}
