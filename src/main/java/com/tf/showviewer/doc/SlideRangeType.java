package com.tf.showviewer.doc;

/** Which slides a slide show or a print covers. */
public enum SlideRangeType {
	ALL, SLIDE_RANGE, CUSTOM_SHOW
}
