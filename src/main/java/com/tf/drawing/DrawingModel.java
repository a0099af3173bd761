package com.tf.drawing;

/** A page as a drawing model: shapes, defaults for new shapes and the link to the page it follows. */
public interface DrawingModel extends DrawingContainer {
	ShapeDefaults getShapeDefaults();

	default DrawingModel getCurrentPage() {
		return this;
	}

	LinkData getLinkData();

	void setLinkData(LinkData data);

	default void setLinkSource(Object source) {
		setLinkData(new LinkData(source));
	}
}
