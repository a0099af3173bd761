package com.tf.drawing.handler;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.CropRect;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.PictureData;
import com.tf.drawing.action.ResizeAction;
import com.tf.drawing.undo.DrawingUndoRecorder;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import javax.swing.undo.AbstractUndoableEdit;

/** Resizes the shape of a resize action by its handle; copies preview the result, applied on release as one undo step. */
public class ShapeResizeHandler extends ShapeMoveHandler {
	private final ResizeAction action;
	private Point pressed, current;

	public ShapeResizeHandler(ResizeAction action) {
		super(DrawingControl.of(action.getContext()));
		this.action = action;
	}

	public ResizeAction getAction() {
		return action;
	}

	/** The handle dragged, 0..7 clockwise from top-left. */
	public int getHandleDirection() {
		return action.getHandle();
	}

	/** The page point (twips) of the event. */
	protected Point getResizePoint(MouseEvent e) {
		return HandlerUtil.toModelPoint(editor, e);
	}

	/** The page point the drag started from. */
	protected Point getConstrainedPoint() {
		return new Point(pressed);
	}

	protected void adjustBounds(Rectangle r) {
		HandlerUtil.normalize(r);
	}

	protected void initShapeCopyMap() {
		super.initShapeCopyMap();
		copyShape(action.getTargetShape());
	}

	/** Places each copy resized by the distance the handle was dragged. */
	protected void resizeShapes(MouseEvent e) {
		if (shapeCopyMap == null)
			initShapeCopyMap();
		current = getResizePoint(e);
		Point c = getConstrainedPoint();
		for (DrawingShape s : shapeCopyMap.keySet()) {
			Rectangle r = editor.getDrawingBounds().getShapeRect(s);
			adjustBounds(r);
			DrawingShape copy = shapeCopyMap.get(s);
			copy.setBounds(editor.getDrawingBounds().toShapeBounds(copy, HandlerUtil.resize(r, getHandleDirection(), current.x - c.x, current.y - c.y)));
		}
	}

	protected void moveShapes(MouseEvent e) {
		resizeShapes(e);
	}

	/** A crop (a drawing action's handle tool) keeps a picture's scale: the dragged edges move its crop with them. */
	protected void finishShapeDrag(DrawingShape origin, DrawingShape copy) {
		PictureData old = action instanceof com.tf.drawing.action.ShapeAction ? origin.getBlipFormat() : null;
		if (old != null) {
			BoundsRectangle a = origin.getBounds(), b = copy.getBounds();
			CropRect c = old.getCropRect();
			double w = a.width / (c.getRight() - c.getLeft()), h = a.height / (c.getBottom() - c.getTop());
			double l = c.getLeft() + (b.x - a.x) / w, t = c.getTop() + (b.y - a.y) / h;
			PictureData cropped = new PictureData(old.getImageId());
			cropped.setCropRect(new CropRect(l, t, l + b.width / w, t + b.height / h));
			origin.setPictureData(cropped);
			DrawingUndoRecorder.record(new AbstractUndoableEdit() {
				public void undo() {
					super.undo();
					origin.setPictureData(old);
				}

				public void redo() {
					super.redo();
					origin.setPictureData(cropped);
				}
			});
		}
		super.finishShapeDrag(origin, copy);
	}

	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		pressed = current = getResizePoint(e);
	}

	public void mouseReleased(MouseEvent e) {
		if (pressed != null && !pressed.equals(getResizePoint(e))) {
			resizeShapes(e);
			commit();
		}
		reset();
	}

	public void reset() {
		super.reset();
		pressed = null;
	}
}
