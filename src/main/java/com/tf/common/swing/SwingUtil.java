package com.tf.common.swing;

import java.awt.event.MouseEvent;

/** Small Swing helpers. */
public final class SwingUtil {

	private SwingUtil() {
	}

	/** Whether e opens a context menu on this platform (press on most systems, release on Windows). */
	public static boolean isPopupTrigger(MouseEvent e) {
		return e.isPopupTrigger();
	}
}
