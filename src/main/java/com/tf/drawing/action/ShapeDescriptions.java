package com.tf.drawing.action;

import java.util.ResourceBundle;

/** English descriptions of shapes, by key IDS_SHAPE_DESC_<name> or IDS_SHAPE_DESC_<shape type>. */
public class ShapeDescriptions {
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.tf.drawing.resources.ShapeDescriptions");

	public static String getString(String key) {
		return BUNDLE.getString(key);
	}

	/** The description of a shape type; throws MissingResourceException for a type without one. */
	public static String getShapeDescription(int shapeType) {
		return BUNDLE.getString("IDS_SHAPE_DESC_" + shapeType);
	}
}
