package com.tf.drawing;

import java.awt.Dimension;

/** A page that holds shapes: its shape list (with the selection), its document, size and colours. */
public interface DrawingContainer extends DocumentNode, DrawingTarget {
	default IShapeList getShapes() {
		return getShapeList();
	}

	default DrawingSelection getSelection() {
		return getShapeList().getSelection();
	}

	default DrawingRoot getRoot() {
		return getDocument();
	}

	/** Page size in twips (default 10 x 7.5 inches). */
	default Dimension getPageSize() {
		return new Dimension(14400, 10800);
	}

	/** The colour scheme the page's scheme colours resolve through. */
	default ColorScheme getColorScheme() {
		return new ColorScheme();
	}
}
