package com.tf.drawing.handler;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.drawing.undo.DrawingUndoRecorder;
import java.awt.Component;
import javax.swing.JComponent;
import javax.swing.undo.UndoableEdit;

/**
 * Keeps the mouse tools of a drawing editor and the one active on its component: the default
 * selection tool, the drag tools it hands gestures to, and tools such as shape drawing that callers
 * activate until their work is done.
 */
public class HandlerManager {
	protected DrawingControl drawingContext;
	protected DrawingHandler activeHandler;
	protected DefaultHandler defaultHandler;
	protected MouseDragHandler resizeHandler, rotateHandler, selectHandler, textHandler, connectorHandler;
	private JComponent component;
	private boolean suspended;

	public HandlerManager(DrawingContext context) {
		drawingContext = DrawingControl.of(context);
	}

	/** The manager installed on a canvas, or null. */
	public static HandlerManager of(Component canvas) {
		return canvas instanceof JComponent ? (HandlerManager) ((JComponent) canvas).getClientProperty(HandlerManager.class) : null;
	}

	/** Activates the default tool on the drawing's canvas. */
	public void install() {
		JComponent c = (JComponent) drawingContext.getCanvas();
		c.putClientProperty(HandlerManager.class, this);
		activateHandler(getDefaultHandler(), c);
	}

	public DefaultHandler getDefaultHandler() {
		if (defaultHandler == null)
			defaultHandler = new DefaultHandler(drawingContext);
		return defaultHandler;
	}

	/** The tool that draws new shapes, or null. */
	public MouseDragHandler getResizeHandler() {
		return resizeHandler;
	}

	public MouseDragHandler getRotateHandler() {
		if (rotateHandler == null)
			rotateHandler = new DragHandler(drawingContext);
		return rotateHandler;
	}

	public MouseDragHandler getSelectHandler() {
		if (selectHandler == null)
			selectHandler = new MoveHandler(drawingContext);
		return selectHandler;
	}

	public MouseDragHandler getTextHandler() {
		if (textHandler == null)
			textHandler = new LineEditHandler(drawingContext);
		return textHandler;
	}

	public MouseDragHandler getConnectorHandler() {
		if (connectorHandler == null)
			connectorHandler = new ShapeEditHandler(drawingContext);
		return connectorHandler;
	}

	/** Makes the tool the active one, listening on the component. */
	public void activateHandler(DrawingHandler handler, JComponent c) {
		if (activeHandler != null && component != null && !suspended)
			activeHandler.uninstall(component);
		activeHandler = handler;
		component = c;
		handler.manager = this;
		if (!suspended)
			handler.attach(c);
		c.repaint();
	}

	/** Activates a tool; activating the active tool again (or a tool of no kind known here) returns to the default tool. */
	public void setActiveHandler(MouseHandler handler) {
		DrawingHandler h = handler == activeHandler || !(handler instanceof DrawingHandler) ? getDefaultHandler() : (DrawingHandler) handler;
		activateHandler(h, component != null ? component : (JComponent) drawingContext.getCanvas());
	}

	public DrawingHandler getActiveHandler() {
		return activeHandler;
	}

	public DrawingHandler getCurrentHandler() {
		return activeHandler;
	}

	/** Starts drawing shapes of a type (with its flags, see CreateShapeHandler.setShapeType) with the shape drawing tool. */
	public void beginInsert(int shapeType) {
		if (getResizeHandler() instanceof CreateShapeHandler) {
			((CreateShapeHandler) resizeHandler).setShapeType(shapeType);
			setActiveHandler(resizeHandler);
		}
	}

	/** Stops the active tool from receiving the mouse (while another gesture owns it). */
	public void suspend() {
		if (!suspended && activeHandler != null && component != null)
			activeHandler.uninstall(component);
		suspended = true;
	}

	public void resume() {
		if (suspended && activeHandler != null && component != null)
			activeHandler.attach(component);
		suspended = false;
	}

	/** Adds an edit to the undo step being recorded, or posts it as an undo step of its own, and tells the drawing's listeners. */
	public void addEdit(UndoableEdit edit) {
		DrawingUndoManager u = drawingContext.getEditContext();
		if (u == null || u.isRecording())
			DrawingUndoRecorder.record(edit);
		else
			HandlerUtil.record(drawingContext, () -> DrawingUndoRecorder.record(edit));
		if (edit instanceof NodeAction)
			executeAction((NodeAction) edit);
	}

	/** Tells the drawing's listeners of a change and repaints it. */
	public void executeAction(NodeAction action) {
		HandlerUtil.dispatch(drawingContext, action);
	}

	public void perform(NodeAction action) {
		executeAction(action);
	}
}
