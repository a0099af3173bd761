package com.tf.showviewer.doc.drawingmodel;

/** A shape with a text box. */
public interface ShapeTextbox {
}
