/*
 * Passes each node action to every registered listener's queue, then repaints the canvas when one
 * was given. The static of method keeps one dispatcher per JComponent in that component's client
 * properties, so every caller using that canvas shares its listeners. post, addAction, fireChange,
 * fireEvent and postRequest all just call dispatch.
 */
package com.tf.drawing.handler;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;

/** Hands the node actions of one drawing to its listeners, and repaints the drawing's canvas after each. */
public class NodeActionDispatcher {
	/**
	 * In a copy-on-write list, a listener added or removed while dispatch runs does not change the
	 * pass already in progress.
	 */
	private final List<NodeActionListener> listeners = new CopyOnWriteArrayList<>();
	private Component canvas;

	public NodeActionDispatcher() {
	}

	public NodeActionDispatcher(Component canvas) {
		this.canvas = canvas;
	}

	/** The dispatcher kept on a canvas, made on first use. */
	public static NodeActionDispatcher of(Component canvas) {
		// A component that is not a JComponent has no client properties, so each call returns a
		// new dispatcher whose listeners no other caller sees.
		if (!(canvas instanceof JComponent))
			return new NodeActionDispatcher(canvas);
		JComponent c = (JComponent) canvas;
		NodeActionDispatcher d = (NodeActionDispatcher) c.getClientProperty(NodeActionDispatcher.class);
		if (d == null)
			c.putClientProperty(NodeActionDispatcher.class, d = new NodeActionDispatcher(canvas));
		return d;
	}

	public void addNodeActionListener(NodeActionListener l) {
		// A listener already registered is not added twice, so it queues each action once.
		if (!listeners.contains(l))
			listeners.add(l);
	}

	public void removeNodeActionListener(NodeActionListener l) {
		listeners.remove(l);
	}

	public void dispatch(NodeAction action) {
		for (NodeActionListener l : listeners)
			l.queueNodeAction(action);
		if (canvas != null)
			canvas.repaint();
	}

	public void post(NodeAction action) {
		dispatch(action);
	}

	public void addAction(NodeAction action) {
		dispatch(action);
	}

	public void fireChange(NodeAction action) {
		dispatch(action);
	}

	public void fireEvent(NodeAction action) {
		dispatch(action);
	}

	public void postRequest(NodeAction action) {
		dispatch(action);
	}
}
