package com.tf.show.filter;

import com.tf.io.XFile;
import com.tf.showviewer.filter.event.FilterProgressListener;

import java.io.IOException;

/** Writes a presentation to a file in one format, reporting progress to its listeners. */
public interface Filter {
	void save(XFile file) throws IOException;

	void addProgressListener(FilterProgressListener listener);

	void removeProgressListener(FilterProgressListener listener);
}
