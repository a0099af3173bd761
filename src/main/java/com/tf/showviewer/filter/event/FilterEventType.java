package com.tf.showviewer.filter.event;

/** What a filter progress event reports: the presentation as a whole, or one slide. */
public enum FilterEventType {
	PRESENTATION, SLIDE
}
