package com.tf.drawing.handler;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingStrokes;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Drags the selected shapes: copies follow the mouse as an outline preview, and on release the
 * shapes take their copies' bounds as one undo step.
 */
public class ShapeMoveHandler extends MouseAdapter {
	/** Places drag copies. */
	public static class Mover {
		/** Gives the copy the shape's bounds moved by dx, dy (twips). */
		public void move(DrawingContext c, DrawingShape shape, DrawingShape copy, int dx, int dy) {
			BoundsRectangle b = shape.getBounds();
			copy.setBounds(new BoundsRectangle(b.x + dx, b.y + dy, b.width, b.height));
		}
	}

	protected DrawingControl editor;
	/** Each dragged shape with its copy. */
	protected Map<DrawingShape, DrawingShape> shapeCopyMap;
	/** Page point (twips) where the drag started. */
	protected Point startPoint;
	protected GeneralPath previewPath;
	/** The part of the shape pressed (9: its body). */
	protected int dragMode = 9;

	public ShapeMoveHandler() {
	}

	public ShapeMoveHandler(DrawingControl control) {
		editor = control;
	}

	public DrawingControl getEditor() {
		return editor;
	}

	public void setEditor(DrawingControl control) {
		editor = control;
	}

	public int getDragMode() {
		return dragMode;
	}

	public void setDragMode(int mode) {
		dragMode = mode;
	}

	public DrawingSelection getSelection() {
		return editor.getModel().getSelection();
	}

	protected Mover getShapeMover() {
		return new Mover();
	}

	protected void initShapeCopyMap() {
		shapeCopyMap = new LinkedHashMap<>();
		for (DrawingShape s : getSelection())
			copyShape(s);
	}

	protected void copyShape(DrawingShape shape) {
		shapeCopyMap.putIfAbsent(shape, shape.copy());
	}

	protected Point toModel(MouseEvent e) {
		return HandlerUtil.toModelPoint(editor, e);
	}

	protected void moveShapes(MouseEvent e) {
		if (shapeCopyMap == null)
			initShapeCopyMap();
		for (DrawingShape s : shapeCopyMap.keySet())
			moveShape(s, e);
	}

	protected void moveShape(DrawingShape shape, MouseEvent e) {
		applyMove(shape, e);
	}

	/** Places the shape's copy moved by the distance dragged. */
	protected void applyMove(DrawingShape shape, MouseEvent e) {
		Point p = toModel(e);
		getShapeMover().move(editor, shape, shapeCopyMap.get(shape), p.x - startPoint.x, p.y - startPoint.y);
	}

	protected void moveFixedSizeShape(DrawingShape shape, MouseEvent e) {
		applyMove(shape, e);
	}

	protected void drawPreview(MouseEvent e) {
		moveShapes(e);
		GeneralPath path = new GeneralPath();
		for (DrawingShape c : shapeCopyMap.values())
			path.append(HandlerUtil.outline(c, editor.getDrawingBounds().getShapeRect(c)), false);
		if (previewPath != null) {
			if (previewPath.getBounds().equals(path.getBounds()))
				return;
			erasePreview();
		}
		Graphics2D g = graphics();
		if (g != null) {
			drawPreviewPath(g, path);
			g.dispose();
		}
		previewPath = path;
	}

	private Graphics2D graphics() {
		Graphics2D g = (Graphics2D) editor.getCanvas().getGraphics();
		if (g == null)
			return null;
		g.setXORMode(Color.LIGHT_GRAY);
		g.setColor(Color.BLACK);
		g.setStroke(DrawingStrokes.PREVIEW_STROKE);
		return g;
	}

	/** Draws a preview outline given in page twips. */
	protected void drawPreviewPath(Graphics2D g, GeneralPath path) {
		g.draw(editor.getDrawingBounds().getViewTransform().createTransformedShape(path));
	}

	protected void erasePreview() {
		Graphics2D g = previewPath == null ? null : graphics();
		if (g != null) {
			drawPreviewPath(g, previewPath);
			g.dispose();
		}
		previewPath = null;
	}

	protected void prepareCommit() {
		erasePreview();
	}

	/** Gives a shape the bounds of its dragged copy. */
	protected void finishShapeDrag(DrawingShape origin, DrawingShape copy) {
		origin.setBounds(copy.getBounds());
	}

	/** Applies the drag to the shapes as one undo step and announces it. */
	protected void commit() {
		prepareCommit();
		Map<DrawingShape, DrawingShape> m = shapeCopyMap;
		HandlerUtil.record(editor, () -> m.forEach(this::finishShapeDrag));
		editor.getChangeSupport().fireChange(new DrawingHandlerEvent(this, editor.getModel(), m.keySet(), 2));
	}

	public void mousePressed(MouseEvent e) {
		startPoint = toModel(e);
		initShapeCopyMap();
	}

	public void mouseDragged(MouseEvent e) {
		if (startPoint != null)
			drawPreview(e);
	}

	public void mouseReleased(MouseEvent e) {
		if (startPoint != null && !startPoint.equals(toModel(e))) {
			moveShapes(e);
			commit();
		}
		reset();
	}

	public void reset() {
		erasePreview();
		shapeCopyMap = null;
		startPoint = null;
	}
}
