package com.tf.showviewer.api;

import javax.swing.InputMap;
import javax.swing.KeyStroke;

/** Keeps a window's key bindings current when its document changes. */
public final class ShowExporter {

	private ShowExporter() {
	}

	/** Removes the given key strokes (none when null) from the map, so they reach the actions again. */
	public static void updateInputMap(InputMap map, KeyStroke[] removed) {
		if (removed != null) {
			for (KeyStroke key : removed) {
				map.remove(key);
			}
		}
	}
}
