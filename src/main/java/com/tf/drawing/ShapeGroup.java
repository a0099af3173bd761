package com.tf.drawing;

/** A group shape as listed in the selection pane. */
public class ShapeGroup extends GroupShape {
}
