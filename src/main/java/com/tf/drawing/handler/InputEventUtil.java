package com.tf.drawing.handler;

import java.awt.event.InputEvent;

/** Input event helpers: Shift or Ctrl extends a selection. */
public class InputEventUtil {
	public static boolean isMultiSelectModifier(InputEvent e) {
		return e.isShiftDown() || e.isControlDown();
	}
}
