/*
 * Saves a ShowDocument as an OPC package stream. write() hands the package writer, together with a
 * SlideEventSender built on this filter, to PresentationRelsWriter, then adds content types, core
 * and extended properties and finishes the package; save() runs it into a memory buffer before
 * touching the file. Listeners registered here receive the progress events through
 * fireFilterEvent.
 */
package com.tf.show.filter.xml;

import com.tf.common.openxml.types.ST_ContentType;
import com.tf.io.XFile;
import com.tf.io.xml.XmlWriterFactory;
import com.tf.show.filter.Filter;
import com.tf.showviewer.doc.DocumentProperties;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.filter.event.FilterEventType;
import com.tf.showviewer.filter.event.FilterProgressEvent;
import com.tf.showviewer.filter.event.FilterProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Saves a presentation as an OOXML package (.pptx, .ppsx or .potx by the main part's content
 * type): masters, layouts, themes, slides, presentation parts, media, document properties.
 */
public class ShowXmlFilter implements Filter {
	private static final String CP = "http://schemas.openxmlformats.org/package/2006/metadata/core-properties";
	private static final String DC = "http://purl.org/dc/elements/1.1/";
	private static final String DCTERMS = "http://purl.org/dc/terms/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private final ShowDocument document;
	private final ST_ContentType mainContentType;
	private final List<FilterProgressListener> listeners = new ArrayList<FilterProgressListener>();

	public ShowXmlFilter(ShowDocument document, ST_ContentType mainContentType) {
		this.document = document;
		this.mainContentType = mainContentType;
	}

	/** Writes the package in memory first, so a failed save leaves an existing file untouched. */
	@Override
	public void save(XFile file) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(out);
		Files.write(file.toPath(), out.toByteArray());
	}

	public void write(OutputStream out) throws IOException {
		// The first progress event, step 0 of 1, goes out before anything is written.
		fireFilterEvent(new FilterProgressEvent(this, FilterEventType.PRESENTATION, 0, 1));
		OpenXmlPackageWriter packageWriter = new OpenXmlPackageWriter(out);
		packageWriter.setContentType(mainContentType);
		try {
			// SoundParts keeps its counter in static state, so concurrent saves are serialized on
			// its class; each reset makes the numbering start at audio1 for the writer that
			// follows, the relationships writer and then the content type writer.
			synchronized (SoundParts.class) {
				SoundParts.reset();
				new PresentationRelsWriter(new SlideEventSender(this), packageWriter, document).write();
				SoundParts.reset();
				new ContentTypeWriter(packageWriter, document).writeAll();
				packageWriter.writeCorePropsPart(coreProperties());
				packageWriter.writeAppPropsPart(appProperties());
				packageWriter.finish();
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	/**
	 * Builds the core properties part; a missing property object leaves only the timestamps.
	 */
	private byte[] coreProperties() throws XMLStreamException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		XMLStreamWriter w = XmlWriterFactory.createWriter(buf);
		w.writeStartDocument();
		w.writeStartElement("cp:coreProperties");
		w.writeNamespace("cp", CP);
		w.writeNamespace("dc", DC);
		w.writeNamespace("dcterms", DCTERMS);
		w.writeNamespace("xsi", XSI);
		DocumentProperties props = document.getDocumentProperties();
		if (props != null) {
			writeText(w, DC, "title", props.getProperty("title"));
			writeText(w, DC, "subject", props.getProperty("subject"));
			writeText(w, DC, "creator", props.getProperty("creator"));
			writeText(w, CP, "keywords", props.getProperty("keywords"));
			writeText(w, CP, "category", props.getProperty("category"));
			writeText(w, DC, "description", props.getProperty("description"));
		}
		// One instant serves as both created and modified; truncating to seconds keeps fractions
		// out of the W3CDTF text that Instant.toString produces.
		String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
		writeText(w, DCTERMS, "created", now);
		writeText(w, DCTERMS, "modified", now);
		w.writeEndElement();
		w.writeEndDocument();
		w.close();
		return buf.toByteArray();
	}

	private static void writeText(XMLStreamWriter w, String ns, String name, String value) throws XMLStreamException {
		// A null value writes no element at all rather than an empty one.
		if (value == null) {
			return;
		}
		w.writeStartElement(ns, name);
		// An identity comparison: only the DCTERMS constant itself, as the calls above pass it,
		// earns the xsi:type attribute on the dates.
		if (ns == DCTERMS) {
			w.writeAttribute(XSI, "type", "dcterms:W3CDTF");
		}
		w.writeCharacters(value);
		w.writeEndElement();
	}

	/**
	 * The extended properties part carries just the slide count.
	 */
	private byte[] appProperties() throws XMLStreamException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		XMLStreamWriter w = XmlWriterFactory.createWriter(buf);
		w.writeStartDocument();
		w.writeStartElement("Properties");
		w.writeDefaultNamespace("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
		w.writeStartElement("Slides");
		w.writeCharacters(String.valueOf(document.getSlideCount()));
		w.writeEndElement();
		w.writeEndElement();
		w.writeEndDocument();
		w.close();
		return buf.toByteArray();
	}

	@Override
	public void addProgressListener(FilterProgressListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeProgressListener(FilterProgressListener listener) {
		listeners.remove(listener);
	}

	void fireFilterEvent(FilterProgressEvent event) {
		// Iterating a copy lets a listener add or remove listeners while being notified without a
		// ConcurrentModificationException.
		for (FilterProgressListener l : new ArrayList<FilterProgressListener>(listeners)) {
			l.progressChanged(event);
		}
	}
}
