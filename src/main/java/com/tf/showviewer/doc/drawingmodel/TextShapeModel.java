package com.tf.showviewer.doc.drawingmodel;

/** A shape model with text. */
public interface TextShapeModel {
}
