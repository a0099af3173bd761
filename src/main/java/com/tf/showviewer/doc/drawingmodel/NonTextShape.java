package com.tf.showviewer.doc.drawingmodel;

/** A shape that takes no text. */
public interface NonTextShape {
}
