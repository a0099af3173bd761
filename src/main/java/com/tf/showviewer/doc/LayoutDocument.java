package com.tf.showviewer.doc;

/** A layout page, as the layout-based lookups of ShowDocument take it. */
public interface LayoutDocument {
}
