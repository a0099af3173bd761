package com.tf.drawing;

/** The component that shows and edits the text of a shape view. */
public interface ShapeTextView {
}
