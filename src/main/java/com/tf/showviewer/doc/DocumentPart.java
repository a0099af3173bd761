package com.tf.showviewer.doc;

import com.tf.drawing.IShapeList;

/** A page as a part of a presentation (implemented by ShowDocument2). */
public interface DocumentPart {
	IShapeList getShapeList();
}
