package com.tf.showviewer.doc;

/** What the slide list menu shows of a slide (implemented by Slide). */
public interface SlideInfo {
	String getTitle();
}
