package com.tf.showviewer.doc;

import com.tf.drawing.IShapeList;

/** A page seen as a shape model (implemented by ShowDocument2). */
public interface SlideModel {
	IShapeList getShapes();
}
