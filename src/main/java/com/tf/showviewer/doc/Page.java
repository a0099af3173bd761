package com.tf.showviewer.doc;

/** A page of the presentation as the format panel sees it. */
public interface Page {
}
