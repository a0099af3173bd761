package com.tf.drawing.vml.model;

/** A shape that writes itself as VML, positioned by its CSS style. */
public interface ShapeExporter {
	VmlStyle getStyle();

	String toVml();
}
