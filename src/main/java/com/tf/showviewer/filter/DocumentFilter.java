package com.tf.showviewer.filter;

import com.tf.io.DocumentInputStream;
import com.tf.io.DocumentSource;
import com.tf.io.XFPackage;
import com.tf.showviewer.doc.DocumentProperties;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.filter.exception.FilterException;
import com.tf.showviewer.filter.exception.FilterIOException;
import com.tf.showviewer.filter.exception.ShowFilterException;

import java.io.IOException;
import java.io.InputStream;

/** Reads a presentation package (.pptx, .ppsx, .potx) into a ShowDocument; keeps the package's document properties. */
public class DocumentFilter {
	private DocumentProperties properties;

	/** Reads the presentation from the stream (which is not closed). */
	public ShowDocument load(DocumentInputStream in) throws FilterException {
		try {
			return read(new XFPackage(in));
		} catch (IOException e) {
			throw new FilterIOException(e);
		}
	}

	/** Reads the presentation (or design template) the source holds. */
	public ShowDocument read(DocumentSource source) throws ShowFilterException {
		try {
			if (source instanceof XFPackage)
				return read((XFPackage) source);
			try (InputStream in = source.openStream()) {
				return read(new XFPackage(in));
			}
		} catch (IOException | FilterException e) {
			throw new ShowFilterException(e.getMessage(), e);
		}
	}

	private ShowDocument read(XFPackage pkg) throws FilterException {
		PresentationReader reader = new PresentationReader(pkg);
		try {
			ShowDocument doc = reader.read();
			properties = reader.getProperties();
			return doc;
		} catch (RuntimeException e) {
			throw new FilterException("The presentation could not be read: " + e, e);
		}
	}

	/** The title, author and other properties of the document read last, or null when it had none. */
	public DocumentProperties getDocumentProperties() {
		return properties;
	}
}
