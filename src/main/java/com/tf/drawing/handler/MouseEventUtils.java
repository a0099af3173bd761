package com.tf.drawing.handler;

import java.awt.event.InputEvent;

/** The modifier keys of drawing gestures: Alt toggles snapping, Shift constrains, Ctrl draws from the centre. */
public class MouseEventUtils {
	public static boolean isSnapToggleDown(InputEvent e) {
		return e.isAltDown();
	}

	public static boolean isConstrainDown(InputEvent e) {
		return e.isShiftDown();
	}

	public static boolean isFromCenterDown(InputEvent e) {
		return e.isControlDown();
	}
}
