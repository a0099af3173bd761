package com.tf.showviewer.doc.drawingmodel;

/** The media model of a media shape. */
public interface DrawingMediaModel {
}
