package com.tf.show.slideview;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeView;
import com.tf.showviewer.doc.ShowDocument2;

/** The slide view as the page holder of its editor. */
public interface SlideViewContext {
	ShowDocument2 getSlideDocument();

	ShapeView getShapeView(DrawingShape shape);

	/** Rebuilds the shape views from the changed page. */
	void refresh();
}
