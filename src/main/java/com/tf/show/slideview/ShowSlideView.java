package com.tf.show.slideview;

import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.ShapeProperties;

/** The slide view as the text tools see it: the element being edited and a one-shape selection. */
public interface ShowSlideView {
	DrawingElement getEditingElement();

	DrawingSelection getSelection(ShapeProperties shape);
}
