package com.tf.drawing;

/** The view that hosts a page's drawing (the target of selection updates). */
public interface DrawingHost {
}
