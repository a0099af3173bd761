package com.tf.drawing.openxml.drawingml.defaultImpl.im;

/** What a page keeps in its document under its link URI: its package part (see DrawingPart). */
public class ImageData {
}
