package com.tf.showviewer.doc;

/** Something slides are made from (a layout or a design template). */
public interface SlideSource {
}
