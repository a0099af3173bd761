package com.tf.drawing.handler;

import java.awt.Graphics2D;

/** A mouse tool of a drawing editor. */
public interface MouseHandler {
	/** Drops any gesture in progress. */
	default void reset() {
	}

	default boolean isActive() {
		return false;
	}

	/** Paints the tool's feedback over the drawing. */
	default void paint(Graphics2D g) {
	}
}
