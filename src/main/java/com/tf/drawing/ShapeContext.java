package com.tf.drawing;

/** A shape that gives context (colours, units) to the formats it holds. */
public interface ShapeContext {
}
