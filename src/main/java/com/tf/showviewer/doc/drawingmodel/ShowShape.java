package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.StyleMatrixReference;
import com.tf.drawing.StyleRefType;

/** A presentation shape with theme style references (line, fill, effect, font). */
public interface ShowShape {
	StyleMatrixReference getStyleRef(StyleRefType type);
}
