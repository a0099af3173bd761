package com.tf.drawing;

/** A DrawingML element (colour, fill, ...) that can be written as XML. */
public interface DrawingMLObject {
}
