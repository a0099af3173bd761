package com.tf.drawing;

/** A shape as seen by exporters: type, text and picture. */
public interface Shape extends ShapeProperties {
	PropertyId FILL = DrawingShape.FILL;

	int getShapeType();

	ClientTextbox getClientTextbox();

	PictureData getImageFormat();

	Object getTextModel();
}
