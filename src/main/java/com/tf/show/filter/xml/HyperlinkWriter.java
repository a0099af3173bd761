/*
 * Emits one complete DrawingML hyperlink element per call, named by the link itself, and turns its
 * target into a relationship id of the part whose relationships are passed in.
 */
package com.tf.show.filter.xml;

import com.tf.show.filter.xml.relation.PartNames;
import com.tf.show.filter.xml.relation.Relationships;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.anim.CTHyperlink;
import com.tf.showviewer.filter.xml.RelationshipTypes;

import java.net.URI;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes a hyperlink element (a:hlinkClick, a:hlinkHover): a web or file target becomes an external
 * relationship, a jump to a slide (target "...id=N") a relationship to that slide's part.
 */
final class HyperlinkWriter {
	private static final String DRAWING_ML = "http://schemas.openxmlformats.org/drawingml/2006/main";
	private static final String REL_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

	private HyperlinkWriter() {
	}

	static void write(XMLStreamWriter writer, Relationships relations, ShowDocument doc, CTHyperlink link) throws XMLStreamException {
		writer.writeStartElement(DRAWING_ML, link.getName());
		String id = "";
		Object target = link.getTarget();
		if (target != null && relations != null) {
			String s = target.toString();
			int slideIdAt = s.indexOf("id=");
			if ("ppaction://hlinksldjump".equals(link.getAction()) && slideIdAt >= 0) {
				// Everything after the first "id=" is parsed as the slide id, e.g. "...id=257";
				// Integer.valueOf throws NumberFormatException on other text. The id's position in
				// the document's slide id list is the slide number less one, so index 2 becomes
				// slide3.xml.
				int index = doc.getSlideIds().indexOf(Integer.valueOf(s.substring(slideIdAt + 3)));
				if (index >= 0) {
					id = relations.addRelationship(RelationshipTypes.SLIDE, PartNames.partName(PartNames.SLIDES, "slide" + (index + 1)));
				}
			} else {
				// Any other target, including a slide jump lacking "id=", is stored verbatim as an
				// external relationship.
				id = relations.addExternalRelationship(RelationshipTypes.HYPERLINK, s);
			}
		}
		writer.writeAttribute(REL_NS, "id", id);
		if (link.getAction() != null) {
			writer.writeAttribute("action", link.getAction());
		}
		if (link.getTooltip() != null) {
			writer.writeAttribute("tooltip", link.getTooltip());
		}
		writer.writeEndElement();
	}
}
