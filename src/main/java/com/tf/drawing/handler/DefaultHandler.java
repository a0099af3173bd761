/*
 * Selects shapes on a press and hands the rest of the gesture to one of the manager's drag tools.
 * The press hit-tests the canvas, updates the selection, dispatches a selection action (type 1),
 * then stores the chosen tool in drag. Later drag and release events go to that tool only, and
 * release or reset clears it, so each gesture starts from a press.
 */
package com.tf.drawing.handler;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.HitResult;
import com.tf.drawing.IShapeList;
import java.awt.event.MouseEvent;

/**
 * The selection tool: a click selects the shape under the mouse (Shift or Ctrl toggles it), and the
 * drag that follows moves, resizes, rotates or adjusts it with the manager's drag tools.
 */
public class DefaultHandler extends SelectionHandler {
	private MouseDragHandler drag;

	public DefaultHandler(DrawingContext context) {
		super(context);
	}

	public void mousePressed(MouseEvent e) {
		HitResult hit = drawingContext.getDrawingBounds().hitTest(MouseEventUtil.toDrawingEvent(e, drawingContext));
		IShapeList list = drawingContext.getModel().getShapeList();
		drag = null;
		// On a miss, the selection is cleared and announced only when no Shift or Ctrl is held and
		// something was selected.
		if (hit == null || hit.getView() == null || hit.getHitType() < 0) {
			if (!InputEventUtil.isMultiSelectModifier(e) && !list.getSelection().isEmpty()) {
				list.setAllSelected(false);
				HandlerUtil.dispatch(drawingContext, new ShapeAction(this, drawingContext.getModel(), 1));
			}
			return;
		}
		DrawingShape s = hit.getView().getShape();
		// Climbs to the outermost group, so a click on a grouped member acts on the whole group.
		while (s.isGrouped())
			s = s.getParent();
		if (InputEventUtil.isMultiSelectModifier(e)) {
			s.setSelected(!s.isSelected());
		} else if (!s.isSelected()) {
			list.setAllSelected(false);
			s.setSelected(true);
		}
		HandlerUtil.dispatch(drawingContext, new ShapeAction(this, s, 1));
		// A shape just toggled off, or a handler with no manager, starts no drag.
		if (!s.isSelected() || manager == null)
			return;
		int t = hit.getHitType();
		// Locked shapes get no tool for handles 0..8; otherwise 0..7 get the connector tool, 8
		// rotate, 10..14 text, and 9 or above 14 the move tool.
		drag = t <= 8 && com.tf.drawing.ShapeMover.isLocked(s) ? null : t <= 7 ? manager.getConnectorHandler() : t == 8 ? manager.getRotateHandler() : t >= 10 && t <= 14 ? manager.getTextHandler() : manager.getSelectHandler();
		if (drag != null) {
			drag.setTarget(s, t);
			drag.mousePressed(e);
		}
	}

	public void mouseDragged(MouseEvent e) {
		if (drag != null)
			drag.mouseDragged(e);
	}

	public void mouseReleased(MouseEvent e) {
		if (drag != null)
			drag.mouseReleased(e);
		drag = null;
	}

	public void reset() {
		if (drag != null)
			drag.reset();
		drag = null;
	}
}
