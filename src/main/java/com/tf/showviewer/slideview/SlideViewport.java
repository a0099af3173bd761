package com.tf.showviewer.slideview;

import java.awt.Point;

/** A view showing a page: converts view pixels to page coordinates (twips). */
public interface SlideViewport {
	Point toSlideCoords(Point view);
}
