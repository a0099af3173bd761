package com.tf.show.slideview;

import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeProperties;
import com.tf.drawing.ShapeView;
import com.tf.showviewer.doc.ShowDocument2;

/** The slide view as pasting uses it: its page, shape views, the element being edited. */
public interface SlideViewEditor {
	ShowDocument2 getSlide();

	ShapeView getView(ShapeProperties shape);

	DrawingElement getEditingElement();

	/** Rebuilds the text shown by a shape's view after its text was replaced. */
	void attachTextView(DrawingShape shape, ShapeView view);
}
