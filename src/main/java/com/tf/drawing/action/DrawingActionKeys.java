package com.tf.drawing.action;

/** Marks the classes that update the drawing actions by their command keys. */
public interface DrawingActionKeys {
}
