package com.tf.drawing;

/** A shape as an entry of the selection pane's list. */
public interface ShapeNode {
}
