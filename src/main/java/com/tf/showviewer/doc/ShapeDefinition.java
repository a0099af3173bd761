package com.tf.showviewer.doc;

/** A page that defines the placeholders of the slides based on it (a layout). */
public class ShapeDefinition extends Slide {
}
