package com.tf.showviewer.doc.drawingmodel;

/** An event of the drawing model. */
public class DrawingModelEvent {
}
