package com.tf.drawing.handler;

import com.tf.drawing.DrawingContext;
import java.awt.event.MouseAdapter;
import javax.swing.JComponent;

/** A mouse tool of a drawing editor; the handler manager attaches the active one to the editor's component. */
public abstract class DrawingHandler extends MouseAdapter implements IDrawingEditHandler {
	protected DrawingControl drawingContext;
	protected HandlerManager manager;

	protected DrawingHandler(DrawingContext context) {
		drawingContext = DrawingControl.of(context);
	}

	public DrawingControl getDrawingContext() {
		return drawingContext;
	}

	public DrawingContext getContext() {
		return drawingContext;
	}

	/** Starts listening to the mouse on the component. */
	protected void attach(JComponent c) {
		c.addMouseListener(this);
		c.addMouseMotionListener(this);
	}

	/** Stops listening to the component, dropping any gesture in progress. */
	protected void uninstall(JComponent c) {
		c.removeMouseListener(this);
		c.removeMouseMotionListener(this);
		reset();
	}

	public void cancel() {
		reset();
		done();
	}

	public void commit() {
		done();
	}

	/** Gives the mouse back to the default tool. */
	protected void done() {
		if (manager != null && manager.getActiveHandler() == this && manager.getDefaultHandler() != this)
			manager.setActiveHandler(manager.getDefaultHandler());
	}
}
