package com.tf.showviewer.doc.drawingmodel;

/** A shape that plays media (see MediaShape). */
public interface DrawingMediaShape {
}
