package com.tf.drawing;

/** The model of a shape part (e.g. a table border line) handed to writers. */
public interface IShapeModel {
}
