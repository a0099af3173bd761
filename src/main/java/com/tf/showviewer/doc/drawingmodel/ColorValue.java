package com.tf.showviewer.doc.drawingmodel;

/** A colour value of a shape format. */
public class ColorValue {
}
