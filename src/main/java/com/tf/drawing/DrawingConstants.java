package com.tf.drawing;

/** Constants shared by the drawing tools. */
public interface DrawingConstants {
}
