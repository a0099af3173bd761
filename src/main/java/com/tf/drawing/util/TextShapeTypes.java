package com.tf.drawing.util;

/** Shape types whose whole purpose is text (placeholders' text boxes), written with the placeholder body writer. */
public class TextShapeTypes {
	public static boolean isTextShape(int type) {
		return type == 202;
	}
}
