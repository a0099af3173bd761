package com.tf.drawing.handler;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingShape;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;

/**
 * Draws a new shape: the press fixes one corner (or the centre), the drag the other, and the release
 * adds the shape to the page as one undo step, selects it and gives the mouse back to the default tool.
 */
public abstract class CreateShapeHandler extends MouseDragHandler {
	protected int shapeType;
	protected boolean verticalText, startArrow, endArrow;
	protected DrawingShape newShape;
	/** True to keep drawing shapes until the tool is switched off; false gives the mouse back after one shape. */
	protected boolean drawMode;

	protected CreateShapeHandler(DrawingContext context) {
		super(context);
	}

	/** The shape to draw, made on each press. */
	public abstract DrawingShape createShape();

	/** Sets the shape type to draw; the bit 0x20000000 asks for vertical text (a vertical text box). */
	public void setShapeType(int type) {
		shapeType = type & ~0x20000000;
		verticalText = (type & 0x20000000) != 0;
	}

	public void setArrows(boolean start, boolean end) {
		startArrow = start;
		endArrow = end;
	}

	public void setDrawMode(boolean b) {
		drawMode = b;
	}

	/** The page the shape goes on. */
	public DrawingModel getDocument() {
		return context.getModel();
	}

	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		newShape = createShape();
		if (getDocument().getShapeDefaults() != null)
			getDocument().getShapeDefaults().applyTo(newShape);
		newShape.setBounds(new BoundsRectangle(startPoint.x, startPoint.y, 0, 0));
	}

	/** Sets the new shape's bounds from the start point to the point: square when constrained, centred on the start point from the centre. */
	protected void updateShape(Point p, boolean constrain, boolean fromCenter) {
		int dx = p.x - startPoint.x, dy = p.y - startPoint.y;
		if (constrain) {
			int d = Math.max(Math.abs(dx), Math.abs(dy));
			dx = dx < 0 ? -d : d;
			dy = dy < 0 ? -d : d;
		}
		Rectangle r = fromCenter ? new Rectangle(startPoint.x - dx, startPoint.y - dy, 2 * dx, 2 * dy) : new Rectangle(startPoint.x, startPoint.y, dx, dy);
		newShape.setFlipHorizontal(dx < 0 && !fromCenter);
		newShape.setFlipVertical(dy < 0 && !fromCenter);
		HandlerUtil.normalize(r);
		newShape.setBounds(new BoundsRectangle(r));
	}

	/** Size (twips) of a shape made by a click without drag: one inch. */
	protected Dimension getDefaultSize() {
		return new Dimension(1440, 1440);
	}

	public void mouseDragged(MouseEvent e) {
		if (newShape == null)
			return;
		updateShape(getEventPoint(e), MouseEventUtils.isConstrainDown(e), MouseEventUtils.isFromCenterDown(e));
		showOutline(newShape);
	}

	public void mouseReleased(MouseEvent e) {
		eraseOutline();
		if (newShape == null)
			return;
		Point p = getEventPoint(e);
		if (p.distance(startPoint) < 200) {
			Dimension d = getDefaultSize();
			p = new Point(startPoint.x + d.width, startPoint.y + d.height);
		}
		updateShape(p, MouseEventUtils.isConstrainDown(e), MouseEventUtils.isFromCenterDown(e));
		finishDrawing();
	}

	/** Adds the new shape to the page as one undo step and selects it. */
	protected void finishDrawing() {
		DrawingShape s = newShape;
		newShape = null;
		if (s == null)
			return;
		DrawingModel page = context.getModel();
		s.setContainer(page);
		HandlerUtil.record(context, () -> page.getShapeList().add(s));
		selectShape(s);
		HandlerUtil.dispatch(context, new ShapeAction(this, s, 4));
		if (!drawMode)
			done();
	}

	/** Makes the shape the only selected one. */
	protected void selectShape(DrawingShape s) {
		context.getModel().getShapeList().setAllSelected(false);
		s.setSelected(true);
	}

	/** Drops the shape being drawn. */
	protected void cancelDrawing() {
		eraseOutline();
		newShape = null;
		done();
	}

	protected void uninstall(JComponent c) {
		super.uninstall(c);
		newShape = null;
	}
}
