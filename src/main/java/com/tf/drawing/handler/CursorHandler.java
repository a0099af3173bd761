/*
 * Picks the canvas cursor on each mouse move from a hit test of the drawing at the mouse point;
 * the only state is the cell edit flag, which, while set, overrides the hit test.
 */
package com.tf.drawing.handler;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.HitResult;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Sets the canvas cursor for what lies under the mouse: handles, shape bodies and text. */
public class CursorHandler extends MouseAdapter {
	public static final Cursor drawCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
	public static final Cursor rotateCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	public static final Cursor moveCursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
	public static final Cursor adjustCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	public static final Cursor verticalTextCursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
	/** Resize cursors of the handles 0..7, clockwise from top-left. */
	protected static final int[] resizeCursorTypes = { Cursor.NW_RESIZE_CURSOR, Cursor.N_RESIZE_CURSOR, Cursor.NE_RESIZE_CURSOR,
			Cursor.E_RESIZE_CURSOR, Cursor.SE_RESIZE_CURSOR, Cursor.S_RESIZE_CURSOR, Cursor.SW_RESIZE_CURSOR, Cursor.W_RESIZE_CURSOR };
	protected DrawingControl context;
	/** True while table cells are drawn or erased. */
	protected boolean cellEditMode;

	public CursorHandler(DrawingContext context) {
		this.context = DrawingControl.of(context);
	}

	public void setCellEditMode(boolean b) {
		cellEditMode = b;
	}

	public void mouseMoved(MouseEvent me) {
		HitResult hit = context.getDrawingBounds().hitTest(MouseEventUtil.toDrawingEvent(me, context));
		// A missed test counts as type -1, so it gets the default cursor; 0..7 index
		// resizeCursorTypes (type 4 gives SE resize), 8 gives the hand cursor, and every other
		// type, such as 9 or 10..14, gives the move cursor.
		int t = hit == null ? -1 : hit.getHitType();
		context.getCanvas().setCursor(cellEditMode ? drawCursor : t < 0 ? Cursor.getDefaultCursor()
				: t <= 7 ? Cursor.getPredefinedCursor(resizeCursorTypes[t]) : t == 8 ? rotateCursor : moveCursor);
	}
}
