package com.tf.drawing;

import java.awt.Rectangle;

/** A page as seen by shape editing: its shapes and where they are. */
public interface ShapeContainer extends DrawingContainer {
	/** The rules binding connector ends to shapes of the page. */
	ConnectorRuleList getConnectorRules();

	default Rectangle getBounds(DrawingShape shape) {
		return shape.getBounds().toRectangle();
	}
}
