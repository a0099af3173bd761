package com.tf.drawing;

/** The drawing editor as shape commands use it. */
public interface ShapeEditor extends DrawingContext {
}
