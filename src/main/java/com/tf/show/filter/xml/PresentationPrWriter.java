/*
 * Writes the p:presentationPr element for a show document. The static entry point builds a one-use
 * instance that holds the document; that instance declares the a, r and p namespaces, opens the
 * element, runs six section writers in a fixed order and closes it. Only the show-properties step
 * writes anything. The other five have empty bodies, so the element holds at most that one child.
 */
package com.tf.show.filter.xml;

import com.tf.showviewer.doc.ShowDocument;

import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

class PresentationPrWriter {
    /** The document. */
    private final ShowDocument d;

    PresentationPrWriter(ShowDocument d) {
        this.d = d;
    }

    /**
     * Static entry point; the instance exists only to carry the document into the section writers.
     */
    static void writePresentationPr(final XMLStreamWriter writer, final ShowDocument d)
            throws XMLStreamException {
        new PresentationPrWriter(d).writePresentationPrBody(writer);
    }

    private void writePresentationPrBody(XMLStreamWriter writer) throws XMLStreamException {

        writer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
        writer.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");
        
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "presentationPr");

        writeWebOptions(writer);
        writeRangeOptions(writer);
        writePrintOptions(writer);
        writeShowProperties(writer);
        writeBrowseOptions(writer);
        writeKioskOptions(writer);

        writer.writeEndElement();
    }

    private void writeWebOptions(XMLStreamWriter writer) throws XMLStreamException {

    }

    private void writeRangeOptions(XMLStreamWriter writer) throws XMLStreamException {
    }

    private void writePrintOptions(XMLStreamWriter writer) throws XMLStreamException {
    }

    private void writeShowProperties(XMLStreamWriter writer) throws XMLStreamException {
        Map properties = d.getSlideShowSettings().getProperties();
        // An empty property map writes nothing, which leaves presentationPr with no children.
        if (!properties.isEmpty()) {
            ShowPropertiesWriter.write(writer, properties);
        }
    }

    private void writeBrowseOptions(XMLStreamWriter writer) throws XMLStreamException {
    }

    private void writeKioskOptions(XMLStreamWriter writer) throws XMLStreamException {
    }
}
