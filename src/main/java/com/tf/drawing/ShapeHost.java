package com.tf.drawing;

/** Holds the shapes a colour command applies to. */
public interface ShapeHost extends DrawingTarget {
}
