package com.tf.showviewer.doc;

/** Settings of a presentation (see SlideSettings). */
public class DocumentSettings {
}
