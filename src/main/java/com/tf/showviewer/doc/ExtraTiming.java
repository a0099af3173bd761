package com.tf.showviewer.doc;

/** Extra timing data of a slide. */
public class ExtraTiming {
}
