package com.tf.show.filter.xml;

import com.tf.common.openxml.exceptions.PackageWriteException;
import com.tf.io.xml.XmlWriterFactory;
import com.tf.show.filter.xml.relation.PartNames;
import com.tf.show.filter.xml.relation.Relationships;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.filter.xml.ShowXmlConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes the notes pages: one notes slide per slide with notes (a slide image placeholder and a
 * body placeholder holding the note, a paragraph a line) and, once, the notes master they use.
 */
public class NotesSlideWriter {
	private static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";
	private static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	private static final String P = "http://schemas.openxmlformats.org/presentationml/2006/main";
	public static final URI NOTES_MASTER = PartNames.partName(PartNames.NOTES_MASTERS, "notesMaster1");

	private NotesSlideWriter() {
	}

	/** Whether any slide has notes, so the notes master is written and listed. */
	public static boolean hasNotes(ShowDocument document) {
		for (int i = 0; i < document.getSlideCount(); i++)
			if (hasNotes(document.getSlide(i)))
				return true;
		return false;
	}

	/** The notes pane keeps its "click to add notes" prompt in an empty note's text; that is no note (as NotePane.getNoteText says). */
	static boolean hasNotes(ShowDocument2 slide) {
		String text = slide.getNoteText();
		return text != null && !text.isEmpty() && !text.equals(ResourceStrings.getString("IDS_ETC_NOTEPANE_CLICKTONOTE"));
	}

	/** Writes the notes master (its colours mapped as a slide master's usually are, its theme the first one). */
	public static void writeMaster(OpenXmlPackageWriter packageWriter) throws XMLStreamException, IOException, PackageWriteException {
		Relationships rels = new Relationships(PartNames.relationshipSource(PartNames.NOTES_MASTERS, "notesMaster1"));
		rels.addRelationship(ShowXmlConstants.THEME_RELATIONSHIP, PartNames.partName(PartNames.THEMES, "theme1"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLStreamWriter w = start(out, "p:notesMaster");
		closeTree(w);
		w.writeStartElement("p:clrMap");
		String[] names = { "bg1", "lt1", "tx1", "dk1", "bg2", "lt2", "tx2", "dk2", "accent1", "accent1", "accent2", "accent2", "accent3",
				"accent3", "accent4", "accent4", "accent5", "accent5", "accent6", "accent6", "hlink", "hlink", "folHlink", "folHlink" };
		for (int i = 0; i < names.length; i += 2)
			w.writeAttribute(names[i], names[i + 1]);
		w.writeEndElement();
		end(w);
		packageWriter.writePart(NOTES_MASTER, out.toByteArray(), ShowXmlConstants.NOTES_MASTER_CONTENT_TYPE);
		packageWriter.writeRelationships(rels.getRelationships());
	}

	/** Writes the notes page of the slide written as slideUri and returns its part name. */
	public static URI write(OpenXmlPackageWriter packageWriter, ShowDocument2 slide, int number, URI slideUri)
			throws XMLStreamException, IOException, PackageWriteException {
		URI partName = PartNames.partName(PartNames.NOTES_SLIDES, "notesSlide" + number);
		Relationships rels = new Relationships(PartNames.relationshipSource(PartNames.NOTES_SLIDES, "notesSlide" + number));
		rels.addRelationship(ShowXmlConstants.NOTES_MASTER_RELATIONSHIP, NOTES_MASTER);
		rels.addRelationship(ShowXmlConstants.SLIDE_RELATIONSHIP, slideUri);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLStreamWriter w = start(out, "p:notes");
		placeholder(w, 2, "Slide Image Placeholder 1", "sldImg");
		placeholder(w, 3, "Notes Placeholder 2", "body");
		w.writeStartElement("p:txBody");
		w.writeEmptyElement("a:bodyPr");
		w.writeEmptyElement("a:lstStyle");
		for (String line : slide.getNoteText().split("\n", -1)) {
			w.writeStartElement("a:p");
			if (!line.isEmpty()) {
				w.writeStartElement("a:r");
				w.writeEmptyElement("a:rPr");
				w.writeAttribute("lang", "en-US");
				w.writeStartElement("a:t");
				w.writeCharacters(line);
				w.writeEndElement();
				w.writeEndElement();
			}
			w.writeEndElement();
		}
		w.writeEndElement(); // txBody
		w.writeEndElement(); // sp
		closeTree(w);
		w.writeStartElement("p:clrMapOvr");
		w.writeEmptyElement("a:masterClrMapping");
		w.writeEndElement();
		end(w);
		packageWriter.writePart(partName, out.toByteArray(), ShowXmlConstants.NOTES_SLIDE_CONTENT_TYPE);
		packageWriter.writeRelationships(rels.getRelationships());
		return partName;
	}

	/** Starts the part's root element and its shape tree, with the tree's group properties. */
	private static XMLStreamWriter start(ByteArrayOutputStream out, String root) throws XMLStreamException {
		XMLStreamWriter w = XmlWriterFactory.createWriter(out);
		w.writeStartDocument();
		w.writeStartElement(root);
		w.writeNamespace("a", A);
		w.writeNamespace("r", R);
		w.writeNamespace("p", P);
		w.writeStartElement("p:cSld");
		w.writeStartElement("p:spTree");
		w.writeStartElement("p:nvGrpSpPr");
		w.writeEmptyElement("p:cNvPr");
		w.writeAttribute("id", "1");
		w.writeAttribute("name", "");
		w.writeEmptyElement("p:cNvGrpSpPr");
		w.writeEmptyElement("p:nvPr");
		w.writeEndElement();
		w.writeEmptyElement("p:grpSpPr");
		return w;
	}

	/** Writes a placeholder shape and leaves the notes body open for its text. */
	private static void placeholder(XMLStreamWriter w, int id, String name, String type) throws XMLStreamException {
		w.writeStartElement("p:sp");
		w.writeStartElement("p:nvSpPr");
		w.writeEmptyElement("p:cNvPr");
		w.writeAttribute("id", String.valueOf(id));
		w.writeAttribute("name", name);
		w.writeStartElement("p:cNvSpPr");
		w.writeEmptyElement("a:spLocks");
		w.writeAttribute("noGrp", "1");
		w.writeEndElement();
		w.writeStartElement("p:nvPr");
		w.writeEmptyElement("p:ph");
		w.writeAttribute("type", type);
		if (type.equals("body"))
			w.writeAttribute("idx", "1");
		w.writeEndElement();
		w.writeEndElement(); // nvSpPr
		w.writeEmptyElement("p:spPr");
		if (!type.equals("body"))
			w.writeEndElement(); // sp
	}

	/** Closes the shape tree and the common slide data. */
	private static void closeTree(XMLStreamWriter w) throws XMLStreamException {
		w.writeEndElement(); // spTree
		w.writeEndElement(); // cSld
	}

	/** Closes the root element and the document. */
	private static void end(XMLStreamWriter w) throws XMLStreamException {
		w.writeEndElement(); // root
		w.writeEndDocument();
		w.close();
	}
}
