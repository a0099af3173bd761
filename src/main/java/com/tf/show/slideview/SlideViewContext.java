package com.tf.show.slideview;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeView;
import com.tf.showviewer.doc.ShowDocument2;

/** The slide view as the page holder of its editor. */
public interface SlideViewContext {
	ShowDocument2 getSlideDocument();

	ShapeView getShapeView(DrawingShape shape);

	/** A handler of the shape: a text shape handler when it holds text. */
	default com.tf.drawing.SlideHandlerBase getShapeHandler(DrawingShape shape) {
		return shape.getClientTextbox() != null ? new com.tf.drawing.TextShapeHandler(shape) : new com.tf.drawing.SlideHandlerBase(shape);
	}

	/** The handler of the page's shape with the id, or null. */
	default com.tf.drawing.SlideHandlerBase getShapeHandler(long shapeId) {
		for (DrawingShape s : getSlideDocument().getShapeList())
			if (s.getShapeId() == shapeId)
				return getShapeHandler(s);
		return null;
	}

	/** Shows the shape through the handler: the page's views are rebuilt. */
	default void setShapeHandler(DrawingShape shape, com.tf.drawing.SlideHandlerBase handler) {
		refresh();
	}

	/** Rebuilds the shape views from the changed page. */
	void refresh();
}
