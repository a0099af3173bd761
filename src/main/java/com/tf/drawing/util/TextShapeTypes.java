package com.tf.drawing.util;

/** Text-effect shape types (plain text ... can down, 136-175): their text is one label, written with the placeholder body writer. */
public class TextShapeTypes {
	public static boolean isTextShape(int type) {
		return type >= 136 && type <= 175;
	}
}
