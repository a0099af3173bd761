package com.tf.drawing.handler;

/** Is told of every change made in a drawing. */
public interface NodeActionListener {
	void queueNodeAction(NodeAction action);
}
