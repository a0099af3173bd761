package com.tf.showviewer.filter.event;

import java.util.EventListener;

/** Receives the progress of a filter that reads or writes a document. */
public interface FilterProgressListener extends EventListener {
	void progressChanged(FilterProgressEvent event);
}
