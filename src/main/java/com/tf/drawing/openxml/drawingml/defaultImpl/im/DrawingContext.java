package com.tf.drawing.openxml.drawingml.defaultImpl.im;

/** The context (a theme) DrawingML export belongs to; scheme colours are written by name, not resolved. */
public interface DrawingContext {
}
