package com.tf.show.filter.xml;

import com.tf.show.filter.xml.relation.Relationships;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.anim.CTHyperlink;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/** Writes the hyperlink of a text run (inside a:rPr), as {@link HyperlinkWriter} does for shapes. */
final class HyperlinkXmlWriter {
	private HyperlinkXmlWriter() {
	}

	static void writeHyperlink(XMLStreamWriter writer, Relationships relations, ShowDocument doc, CTHyperlink link) throws XMLStreamException {
		HyperlinkWriter.write(writer, relations, doc, link);
	}
}
