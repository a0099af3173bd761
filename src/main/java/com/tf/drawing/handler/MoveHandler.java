package com.tf.drawing.handler;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import java.awt.Point;
import java.awt.event.MouseEvent;

/** Moves the selected shapes by the distance dragged, as one undo step; an outline of the pressed shape follows the mouse. */
public class MoveHandler extends MouseDragHandler {
	protected Point pressPoint;
	protected DrawingShape shapeCopy;
	private DrawingSelection moving;

	public MoveHandler(DrawingContext context) {
		super(context);
	}

	/** The shape pressed, or the first selected one. */
	protected DrawingShape getTargetShape() {
		DrawingSelection sel = context.getModel().getSelection();
		return targetShape != null ? targetShape : sel.isEmpty() ? null : sel.get(0);
	}

	/** Takes the shapes to move: the selection. */
	protected void prepareMove() {
		moving = new DrawingSelection(context.getModel().getSelection());
	}

	public void mousePressed(MouseEvent e) {
		pressPoint = getEventPoint(e);
		targetShape = getTargetShape();
		prepareMove();
		shapeCopy = targetShape == null ? null : targetShape.copy();
	}

	/** Places the outline copy where the drag to the point puts the target. */
	protected void moveTo(Point p) {
		BoundsRectangle b = targetShape.getBounds();
		shapeCopy.setBounds(new BoundsRectangle(b.x + p.x - pressPoint.x, b.y + p.y - pressPoint.y, b.width, b.height));
	}

	public void mouseDragged(MouseEvent e) {
		if (shapeCopy == null)
			return;
		moveTo(getEventPoint(e));
		showOutline(shapeCopy);
	}

	public void mouseReleased(MouseEvent e) {
		eraseOutline();
		if (moving == null || pressPoint == null)
			return;
		Point p = getEventPoint(e);
		int dx = p.x - pressPoint.x, dy = p.y - pressPoint.y;
		DrawingSelection sel = moving;
		if ((dx != 0 || dy != 0) && !sel.isEmpty()) {
			HandlerUtil.record(context, () -> {
				for (DrawingShape s : sel) {
					BoundsRectangle b = s.getBounds();
					s.setBounds(new BoundsRectangle(b.x + dx, b.y + dy, b.width, b.height));
				}
			});
			HandlerUtil.dispatch(context, new DrawingHandlerEvent(this, context.getModel(), sel, 2));
		}
		moving = null;
		shapeCopy = null;
	}

	public void reset() {
		super.reset();
		moving = null;
		shapeCopy = null;
	}
}
