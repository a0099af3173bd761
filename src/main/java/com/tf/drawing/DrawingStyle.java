package com.tf.drawing;

/** The style set of a page, swapped as a whole by a shape style edit. */
public class DrawingStyle {
}
