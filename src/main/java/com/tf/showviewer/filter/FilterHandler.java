package com.tf.showviewer.filter;

import com.tf.io.DocumentInputStream;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.filter.event.FilterEvent;
import com.tf.showviewer.filter.event.FilterEventListener;
import com.tf.showviewer.filter.exception.FilterException;
import com.tf.showviewer.filter.exception.FilterIOException;
import com.tf.showviewer.util.ShowUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives a window its document: a new presentation (no path) or the file at the path, read through
 * FilterFactory; apply() then tells the window's pane components that the document was loaded.
 */
public class FilterHandler implements ShowFilter {
	private final IShowApplication application;
	private final String path;
	private ShowDocument document;
	private List items = new ArrayList();

	public FilterHandler(IShowApplication application, String path) {
		this.application = application;
		this.path = path;
	}

	/** The document, read on the first call. */
	public ShowDocument getShowDocument() throws FilterException {
		if (document == null)
			document = path == null ? ShowDocument.createNew() : load(path);
		return document;
	}

	private static ShowDocument load(String path) throws FilterException {
		XFile file = new XFile(path);
		try (DocumentInputStream in = XFUtil.openInputStream(file)) {
			DocumentFilter filter = FilterFactory.createFilter(in, path);
			ShowDocument doc = filter.load(in);
			doc.setDocumentProperties(filter.getDocumentProperties());
			doc.setDirectory(file.getAbsoluteFile().getParent());
			String[] names = ShowUtil.splitFileName(file.getName());
			doc.setFileName(names[0]);
			doc.setFileExtension(names[1]);
			doc.setUntitled(false);
			doc.setModifiedState(0);
			return doc;
		} catch (IOException e) {
			throw new FilterIOException(e);
		}
	}

	public void setItems(List items) {
		this.items = items;
	}

	/** Sends each item that follows filters a document-loaded event. */
	public void apply() {
		FilterEvent e = new FilterEvent(application, FilterEvent.DOCUMENT_LOADED);
		for (Object item : items)
			if (item instanceof FilterEventListener)
				((FilterEventListener) item).handleFilterEvent(e);
	}
}
