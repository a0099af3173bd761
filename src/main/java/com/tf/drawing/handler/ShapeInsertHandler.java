package com.tf.drawing.handler;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingShape;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Places a prepared shape (a picture, ...) where the page is clicked, keeping its size, as one undo step. */
public class ShapeInsertHandler extends MouseAdapter {
	protected DrawingControl editor;
	protected DrawingShape shape;

	public DrawingControl getEditor() {
		return editor;
	}

	public void setEditor(DrawingControl control) {
		editor = control;
	}

	public void setShape(DrawingShape s) {
		shape = s;
	}

	/** The page point (twips) of the event; tools override this to snap it. */
	protected Point getSnappedPoint(MouseEvent e) {
		return HandlerUtil.toModelPoint(editor, e);
	}

	public void mouseReleased(MouseEvent e) {
		DrawingShape s = shape;
		if (s == null || editor == null)
			return;
		Point p = getSnappedPoint(e);
		BoundsRectangle b = s.getBounds();
		s.setBounds(new BoundsRectangle(p.x, p.y, b.width, b.height));
		s.setContainer(editor.getModel());
		HandlerUtil.record(editor, () -> editor.getModel().getShapeList().add(s));
		editor.getModel().getShapeList().setAllSelected(false);
		s.setSelected(true);
		editor.getChangeSupport().dispatch(new ShapeAction(this, s, 4));
		shape = null;
	}
}
