package com.tf.io.xml;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/** Makes the UTF-8 XML writers the document part writers use. */
public final class XmlWriterFactory {

	private XmlWriterFactory() {
	}

	/** A writer of UTF-8 XML to out; it is a {@link RawXmlWriter}. Flush or close it before using out's bytes. */
	public static XMLStreamWriter createWriter(OutputStream out) throws XMLStreamException {
		return new RawXmlWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
	}
}
