package com.tf.drawing;

/** Something that refers to a colour. */
public interface ColorRef {
	DrawingColor getDrawingColor();
}
