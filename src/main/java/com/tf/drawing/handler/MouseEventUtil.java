package com.tf.drawing.handler;

import com.tf.drawing.DrawingContext;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/** Mouse event helpers of the drawing tools: canvas coordinates and the move, select and snap modifiers. */
public class MouseEventUtil {
	/** The event in the coordinates of the drawing's canvas. */
	public static MouseEvent toDrawingEvent(MouseEvent e, DrawingContext ctx) {
		return HandlerUtil.convertMouseEvent(e, ctx);
	}

	/** Ctrl drags text as a shape. */
	public static boolean hasMoveModifier(InputEvent e) {
		return e.isControlDown();
	}

	/** Shift adds to the selection. */
	public static boolean hasSelectModifier(InputEvent e) {
		return e.isShiftDown();
	}

	/** Alt inverts snapping. */
	public static boolean isSnapOverride(InputEvent e) {
		return e.isAltDown();
	}
}
