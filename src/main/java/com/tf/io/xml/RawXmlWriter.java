/*
 * Writes XML through the JDK's StAX writer `w`, which writes to the Writer `out`, and forwards
 * nearly every call to it unchanged. The exception is `writeCharacters`: while the system property
 * "write.save.vml" is "true", it writes the text to `out` unescaped, after pushing `w`'s pending
 * output ahead of it. A namespace written while no start tag is open is queued, and it is declared
 * on the next start or empty element written through this wrapper.
 */
package com.tf.io.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * An XML stream writer (over the JDK's) that can also put pre-built markup in unescaped: while
 * the system property "write.save.vml" is "true", writeCharacters writes its text as it is.
 */
public class RawXmlWriter implements XMLStreamWriter {

	/**
	 * Both raw text and `w` write here, so `w` must be flushed before anything is written to `out`
	 * directly, or the two outputs could interleave out of order.
	 */
	private final Writer out;
	private final XMLStreamWriter w;
	/** Namespaces declared while no start tag was open; they go on the next element. */
	private final List<String[]> pendingNamespaces = new ArrayList<String[]>();
	/**
	 * Makes a second `close` return at once instead of flushing and closing `w` again.
	 */
	private boolean closed;

	public RawXmlWriter(Writer out) throws XMLStreamException {
		this.out = out;
		this.w = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
	}

	@Override
	public void writeCharacters(String text) throws XMLStreamException {
		// The property is read on every call, so setting or clearing it takes effect for the next
		// text written. It is JVM-wide, so it switches every writer of this class at once. For
		// example, with it unset, "<b/>" goes through `w` with '<' escaped as "&lt;"; with it
		// "true", "<b/>" is written as it stands.
		if (!Boolean.getBoolean("write.save.vml")) {
			w.writeCharacters(text);
			return;
		}
		// An empty text still makes `w` finish any open start tag with '>'. The flush then moves
		// that '>' into `out`, so the raw markup lands inside the element's content rather than
		// inside the tag.
		w.writeCharacters("");
		w.flush();
		try {
			out.write(text);
		} catch (IOException e) {
			throw new XMLStreamException(e);
		}
	}

	@Override
	public void writeStartDocument() throws XMLStreamException {
		// The encoding named here only labels the declaration; the bytes' actual encoding is set
		// by whatever charset `out` was built with.
		w.writeStartDocument("UTF-8", "1.0");
	}

	@Override
	public void flush() throws XMLStreamException {
		w.flush();
		try {
			out.flush();
		} catch (IOException e) {
			throw new XMLStreamException(e);
		}
	}

	@Override
	public void close() throws XMLStreamException {
		if (closed) {
			return;
		}
		closed = true;
		// Flushing first gets everything `w` buffered into `out` before `w` is closed.
		flush();
		w.close();
	}

	@Override
	public void writeStartElement(String localName) throws XMLStreamException {
		w.writeStartElement(localName);
		declarePendingNamespaces();
	}

	@Override
	public void writeStartElement(String namespaceURI, String localName) throws XMLStreamException {
		w.writeStartElement(namespaceURI, localName);
		declarePendingNamespaces();
	}

	@Override
	public void writeStartElement(String prefix, String localName, String namespaceURI) throws XMLStreamException {
		w.writeStartElement(prefix, localName, namespaceURI);
		declarePendingNamespaces();
	}

	@Override
	public void writeEmptyElement(String namespaceURI, String localName) throws XMLStreamException {
		w.writeEmptyElement(namespaceURI, localName);
		declarePendingNamespaces();
	}

	@Override
	public void writeEmptyElement(String prefix, String localName, String namespaceURI) throws XMLStreamException {
		w.writeEmptyElement(prefix, localName, namespaceURI);
		declarePendingNamespaces();
	}

	@Override
	public void writeEmptyElement(String localName) throws XMLStreamException {
		w.writeEmptyElement(localName);
		declarePendingNamespaces();
	}

	@Override
	public void writeEndElement() throws XMLStreamException {
		w.writeEndElement();
	}

	@Override
	public void writeEndDocument() throws XMLStreamException {
		w.writeEndDocument();
	}

	@Override
	public void writeAttribute(String localName, String value) throws XMLStreamException {
		w.writeAttribute(localName, value);
	}

	@Override
	public void writeAttribute(String prefix, String namespaceURI, String localName, String value) throws XMLStreamException {
		w.writeAttribute(prefix, namespaceURI, localName, value);
	}

	@Override
	public void writeAttribute(String namespaceURI, String localName, String value) throws XMLStreamException {
		w.writeAttribute(namespaceURI, localName, value);
	}

	@Override
	public void writeNamespace(String prefix, String namespaceURI) throws XMLStreamException {
		try {
			w.writeNamespace(prefix, namespaceURI);
		} catch (IllegalStateException e) {
			w.setPrefix(prefix, namespaceURI);
			pendingNamespaces.add(new String[] {prefix, namespaceURI});
		}
	}

	/**
	 * Called right after a start or empty element is written, while its tag is still open for
	 * attributes and namespaces; clearing the list keeps each queued namespace on one element
	 * only.
	 */
	private void declarePendingNamespaces() throws XMLStreamException {
		for (String[] ns : pendingNamespaces) {
			w.writeNamespace(ns[0], ns[1]);
		}
		pendingNamespaces.clear();
	}

	@Override
	public void writeDefaultNamespace(String namespaceURI) throws XMLStreamException {
		w.writeDefaultNamespace(namespaceURI);
	}

	@Override
	public void writeComment(String data) throws XMLStreamException {
		w.writeComment(data);
	}

	@Override
	public void writeProcessingInstruction(String target) throws XMLStreamException {
		w.writeProcessingInstruction(target);
	}

	@Override
	public void writeProcessingInstruction(String target, String data) throws XMLStreamException {
		w.writeProcessingInstruction(target, data);
	}

	@Override
	public void writeCData(String data) throws XMLStreamException {
		w.writeCData(data);
	}

	@Override
	public void writeDTD(String dtd) throws XMLStreamException {
		w.writeDTD(dtd);
	}

	@Override
	public void writeEntityRef(String name) throws XMLStreamException {
		w.writeEntityRef(name);
	}

	@Override
	public void writeStartDocument(String version) throws XMLStreamException {
		w.writeStartDocument(version);
	}

	@Override
	public void writeStartDocument(String encoding, String version) throws XMLStreamException {
		w.writeStartDocument(encoding, version);
	}

	@Override
	public void writeCharacters(char[] text, int start, int len) throws XMLStreamException {
		// Goes through the String overload so that raw mode applies to character arrays too.
		writeCharacters(new String(text, start, len));
	}

	@Override
	public String getPrefix(String uri) throws XMLStreamException {
		return w.getPrefix(uri);
	}

	@Override
	public void setPrefix(String prefix, String uri) throws XMLStreamException {
		w.setPrefix(prefix, uri);
	}

	@Override
	public void setDefaultNamespace(String uri) throws XMLStreamException {
		w.setDefaultNamespace(uri);
	}

	@Override
	public void setNamespaceContext(NamespaceContext context) throws XMLStreamException {
		w.setNamespaceContext(context);
	}

	@Override
	public NamespaceContext getNamespaceContext() {
		return w.getNamespaceContext();
	}

	@Override
	public Object getProperty(String name) {
		return w.getProperty(name);
	}
}
