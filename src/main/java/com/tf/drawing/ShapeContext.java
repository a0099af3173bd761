package com.tf.drawing;

/** A shape that gives context (colours, units) to the formats it holds; every DrawingShape is one. */
public interface ShapeContext {
}
