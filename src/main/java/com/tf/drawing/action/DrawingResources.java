package com.tf.drawing.action;

import java.util.ResourceBundle;

/** The strings of the drawing tools (tool tips of the shape tools, ...). */
public class DrawingResources {
	static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.tf.drawing.resources.DrawingResources");

	public static String getString(String key) {
		return BUNDLE.getString(key);
	}
}
