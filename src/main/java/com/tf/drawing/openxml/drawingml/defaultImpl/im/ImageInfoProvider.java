package com.tf.drawing.openxml.drawingml.defaultImpl.im;

/** A document context that also knows the fonts and pictures of the document (the part writers). */
public interface ImageInfoProvider extends DocumentContext {
}
