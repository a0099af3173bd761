package com.tf.showviewer.doc;

import com.tf.drawing.IShapeList;

/** Any page of a presentation, as the slide view hands it out (implemented by ShowDocument2). */
public interface ShowSlide {
	IShapeList getShapeContainer();

	ShowDocument getShowDocument();
}
