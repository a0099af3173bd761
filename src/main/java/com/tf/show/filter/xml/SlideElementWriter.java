/*
 * Copies a DOM node kept from reading into the slide XML being streamed: an identity Transformer
 * turns it into text, which ShowXmlWriter.writeRaw splices in.
 */
package com.tf.show.filter.xml;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.show.filter.xml.relation.Relationships;
import com.tf.showviewer.doc.ShowDocument2;

import java.io.StringWriter;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Writes a slide-level element kept as XML (the slide transition, the timing tree) into the slide
 * part as it was read.
 */
final class SlideElementWriter {
	private SlideElementWriter() {
	}

	static void write(XMLStreamWriter writer, Object element, ShowDocument2 slide, Relationships relations) throws XMLStreamException {
		// Anything that is not a DOM node is logged and skipped, leaving no element in the part.
		if (!(element instanceof Node)) {
			DebugLog.log(DebugCategory.SHOW, "Slide element not written: " + element);
			return;
		}
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			// The text lands mid-document, where a second XML declaration would be invalid.
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter xml = new StringWriter();
			t.transform(new DOMSource((Node) element), new StreamResult(xml));
			ShowXmlWriter.writeRaw(writer, xml.toString());
		} catch (TransformerException e) {
			// Transform failures surface as XMLStreamException, the one checked type callers
			// already handle.
			throw new XMLStreamException(e);
		}
	}
}
