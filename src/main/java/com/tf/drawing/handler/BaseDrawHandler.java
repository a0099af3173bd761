package com.tf.drawing.handler;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.undo.DrawingUndoManager;
import java.awt.Point;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;

/** A tool whose changes are recorded from its activation on, one undo step per finished action. */
public abstract class BaseDrawHandler extends DrawingHandler {
	protected Point currentPoint = new Point();

	protected BaseDrawHandler(DrawingContext context) {
		super(context);
	}

	public void mousePressed(MouseEvent e) {
		currentPoint = e.getPoint();
	}

	protected void attach(JComponent c) {
		super.attach(c);
		DrawingUndoManager u = drawingContext.getEditContext();
		if (u != null)
			u.begin();
	}

	protected void uninstall(JComponent c) {
		super.uninstall(c);
		DrawingUndoManager u = drawingContext.getEditContext();
		if (u != null) {
			u.end();
			u.update();
		}
	}

	/** Closes the undo step of the changes made so far and opens the next. */
	public void endAction() {
		DrawingUndoManager u = drawingContext.getEditContext();
		if (u != null) {
			u.end();
			u.update();
			u.begin();
		}
	}

	/** Drops the action in progress. */
	public void cancelAction() {
		reset();
	}
}
