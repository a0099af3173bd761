package com.tf.showviewer.doc;

/** A master page, as the master-based lookups of ShowDocument take it. */
public interface MasterDocument {
}
