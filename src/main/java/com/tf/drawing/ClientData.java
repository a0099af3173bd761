package com.tf.drawing;

/** Application data attached to a shape (placeholder, hyperlinks, ...). */
public interface ClientData {
}
