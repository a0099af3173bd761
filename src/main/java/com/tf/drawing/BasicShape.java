package com.tf.drawing;

/** A plain shape with fill, line and text (the kind exporters serialize as an sp element). */
public class BasicShape extends SlideShape implements com.tf.showviewer.doc.drawingmodel.ShowShape {
	public BasicShape(int shapeType) {
		super(shapeType);
	}

	/** None: readers resolve theme style references into the shape's own fill, line and font. */
	public StyleMatrixReference getStyleRef(StyleRefType type) {
		return null;
	}
}
