package com.tf.drawing.openxml.drawingml.defaultImpl.im;

/** The pictures (document image store ids) a page refers to, kept in the document under the page's link URI. */
public class DrawingImageMap extends DrawingPart {
	/** A copy (of the same class) with the same picture references. */
	public DrawingImageMap copy() {
		DrawingImageMap m = newInstance();
		m.getImageRefs().addAll(getImageRefs());
		m.setRelations(new java.util.ArrayList(getRelations()));
		return m;
	}

	protected DrawingImageMap newInstance() {
		return new DrawingImageMap();
	}
}
