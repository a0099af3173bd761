package com.tf.showviewer.doc;

/** A snapshot of a page's shape grouping, for undo. */
public class ShapeGroupState {
}
