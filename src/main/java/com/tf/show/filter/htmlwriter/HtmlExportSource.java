package com.tf.show.filter.htmlwriter;

import com.tf.showviewer.ShowViewer;
import com.tf.showviewer.doc.ShowDocument;

/** What an HTML filter exports from: the presentation, the export settings, the markup writer, and where progress goes. */
public interface HtmlExportSource {
	ShowDocument getDocument();

	HtmlWriterSettings getSettings();

	/** Same as getSettings. */
	HtmlWriterSettings getOptions();

	MarkupWriter getWriter();

	/** The window whose slide image builder draws the slides. */
	ShowViewer getViewer();

	/** Slide {@code current} (1-based) of {@code total} is written. */
	void reportProgress(int current, int total);
}
