package com.tf.showviewer.doc.drawingmodel;

/** A shape with click and hover hyperlinks (ids in the presentation's external objects). */
public interface ShapeControl {
	Integer getClickHyperlinkId();

	Integer getHoverHyperlinkId();
}
