package com.tf.showviewer.doc;

/** The animation timing of a slide. */
public class SlideTiming {
}
