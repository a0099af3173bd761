package com.tf.drawing.handler;

import java.awt.event.InputEvent;

/** Modifier keys of move and resize gestures: Alt toggles snapping, Shift locks the move to one axis. */
public class MouseModifiers {
	public static boolean isSnapToggled(InputEvent e) {
		return e.isAltDown();
	}

	public static boolean isAxisLocked(InputEvent e) {
		return e.isShiftDown();
	}
}
