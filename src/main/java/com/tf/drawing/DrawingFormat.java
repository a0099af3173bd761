package com.tf.drawing;

/** The format scheme of a page, swapped as a whole by a shape style edit. */
public class DrawingFormat {
}
