package com.tf.drawing;

/** Text-frame settings given to a shape when text is added to it. */
public class ShapeStyleSpec extends CellFormatSpec {
}
