package com.tf.showviewer.doc;

/** Which slides a slide show shows. */
public enum SlideListChoice {
	ALL, RANGE, CUSTOMSHOW
}
