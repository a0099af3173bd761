package com.tf.show.slideview;

import com.tf.drawing.DrawingElement;
import com.tf.showviewer.doc.Slide;

/** The slide editor as cut and select-all use it: its slide and the text element being edited. */
public interface SlideEditor {
	/** The slide edited, or null when the page is not a slide (a layout). */
	Slide getSlide();

	DrawingElement getActiveTextElement();
}
