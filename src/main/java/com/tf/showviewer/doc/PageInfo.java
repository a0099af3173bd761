package com.tf.showviewer.doc;

/** Information on the current page for the format panel. */
public interface PageInfo {
}
