/*
 * Exports by picking a filter from the frame layout setting, initializing it with this object as
 * its export source and running it, with progress events fired to the listeners before the run and
 * after it. Settings and the markup writer are created once per instance and shared by every run
 * and by both settings getters. The document and viewer are fetched from the application on each
 * call.
 */
package com.tf.show.filter.htmlwriter;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ShowViewer;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.filter.event.FilterEventType;
import com.tf.showviewer.filter.event.FilterProgressEvent;
import com.tf.showviewer.filter.event.FilterProgressListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Exports the application's presentation as HTML: a start page <name> in the directory plus a <base>.files folder,
 * written by the filter of the frame layout in htmlwriter.ini (default, nos/ndx, blog, nhn, tfoutline, tfblog).
 * It is the filters' export source, and a markup sink for the VML table and text writers.
 */
public class HtmlWriter implements HtmlExportSource {
	private final IShowApplication application;
	private final String directory;
	private final String fileName;
	/**
	 * One settings object backs both getSettings and getOptions, so a change made through either
	 * is seen by the filter.
	 */
	private final HtmlWriterSettings settings = new HtmlWriterSettings(true);
	private final MarkupWriter markup = new MarkupWriter();
	private final List<FilterProgressListener> listeners = new ArrayList<>();

	public HtmlWriter(IShowApplication application, String directory, String fileName) {
		this.application = application;
		this.directory = directory;
		this.fileName = fileName;
	}

	public void addProgressListener(FilterProgressListener l) {
		listeners.add(l);
	}

	public void removeProgressListener(FilterProgressListener l) {
		listeners.remove(l);
	}

	/** Writes the export; true when the filter succeeded. */
	public boolean write() throws IOException {
		// The first event reports 0 of the slide count before any filter exists.
		fire(FilterEventType.PRESENTATION, 0, getDocument().getSlideCount());
		// Any layout name outside the listed ones gets HtmlSlideWriter; a null layout makes the
		// String switch throw NullPointerException.
		HtmlFilterBase filter = createFilter(settings.getFrameLayout());
		// The filter must be initialized with this source and the target paths before its write is
		// called.
		filter.initialize(this, directory, fileName, "");
		boolean written = filter.write();
		// The count is read again after the run, and the closing SLIDE event reports count of
		// count whether the filter returned true or false.
		int count = getDocument().getSlideCount();
		fire(FilterEventType.SLIDE, count, count);
		return written;
	}

	private static HtmlFilterBase createFilter(String layout) {
		switch (layout) {
		case "nos":
		case "ndx":
			return new SlideHtmlWriter2();
		case "blog":
			return new BlogHtmlWriter();
		case "nhn":
			return new PopupViewerWriter();
		case "tfoutline":
			return new OutlineHtmlExporter();
		case "tfblog":
			return new BlogHtmlExporter();
		default:
			return new HtmlSlideWriter();
		}
	}

	private void fire(FilterEventType type, int current, int total) {
		FilterProgressEvent e = new FilterProgressEvent(this, type, current, total);
		// A copy is iterated so that a listener may add or remove listeners inside progressChanged
		// without a ConcurrentModificationException.
		for (FilterProgressListener l : new ArrayList<>(listeners)) {
			l.progressChanged(e);
		}
	}

	public ShowDocument getDocument() {
		return application.getShowDocument();
	}

	public HtmlWriterSettings getSettings() {
		return settings;
	}

	public HtmlWriterSettings getOptions() {
		return settings;
	}

	public MarkupWriter getWriter() {
		return markup;
	}

	public ShowViewer getViewer() {
		return application.getApp();
	}

	/**
	 * Per-slide progress from the filters reaches listeners as SLIDE events.
	 */
	public void reportProgress(int current, int total) {
		fire(FilterEventType.SLIDE, current, total);
	}

	/**
	 * These SAX-style calls forward to the same MarkupWriter that getWriter returns, so table and
	 * text writers and filters share one output stream.
	 */
	public void characters(String text) throws SAXException {
		markup.writeText(text);
	}

	public void startElement(String name, Attributes atts) throws SAXException {
		markup.startElement(name, atts);
	}

	public void endElement(String name) throws SAXException {
		markup.endElement(name);
	}
}
