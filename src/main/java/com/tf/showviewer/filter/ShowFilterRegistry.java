package com.tf.showviewer.filter;

import com.tf.io.DocumentSource;
import com.tf.showviewer.filter.exception.ShowFilterException;

/** Finds the filter that reads a document source (presentations and design templates are OOXML packages). */
public final class ShowFilterRegistry {
	private ShowFilterRegistry() {
	}

	public static DocumentFilter getFilter(DocumentSource source) throws ShowFilterException {
		if (source == null)
			throw new ShowFilterException("No document to read.", null);
		return new DocumentFilter();
	}
}
