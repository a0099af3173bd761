package com.tf.drawing;

/** The root of a drawing tree: the document. */
public interface DrawingRoot {
}
