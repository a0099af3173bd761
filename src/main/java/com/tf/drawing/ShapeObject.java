package com.tf.drawing;

/** A shape as an object on a page, possibly linked to the master shape it inherits from. */
public interface ShapeObject extends ShapeProperties {
	PropertyId PROPERTY_BOUNDS = DrawingShape.BOUNDS;
	PropertyId PROPERTY_LINE = DrawingShape.LINE_FORMAT;

	DrawingContainer getContainer();

	void setContainer(DrawingContainer c);

	ShapeObject getLinkedShape();

	void setLinkedShape(Object link);

	void setBounds(BoundsRectangle bounds);

	void putProperty(Object format);

	void addEditListener(Object l);

	void removeEditListener(Object l);
}
