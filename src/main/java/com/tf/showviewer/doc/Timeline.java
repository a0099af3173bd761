package com.tf.showviewer.doc;

/** The animation timeline of a slide. */
public class Timeline {
}
