package com.tf.showviewer.doc;

/** A page as a node of the presentation tree. */
public interface SlideNode {
}
