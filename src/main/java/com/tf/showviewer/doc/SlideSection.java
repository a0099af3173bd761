package com.tf.showviewer.doc;

/** A page other slides are based on (a layout or a master). */
public interface SlideSection {
}
