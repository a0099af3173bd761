/*
 * Writes each slide master of the document as a slideMasterN part together with its layouts, theme
 * and relationships, then registers the master with the presentation's relationships. For each
 * master it builds a relationships set, lets the layout writer emit the master's layouts into that
 * set, exports the theme into it, serializes and writes the master, and finally writes the set.
 * The layout and theme writers are created once and share the package writer, and the running
 * masterCount supplies the part numbers. Progress is reported per master in one numbering shared
 * with the layout notifications.
 */
package com.tf.show.filter.xml;

import com.tf.common.openxml.exceptions.InvalidDocumentException;
import com.tf.common.openxml.exceptions.PackageWriteException;
import com.tf.io.xml.XmlWriterFactory;
import com.tf.show.filter.xml.relation.PartNames;
import com.tf.show.filter.xml.relation.Relationships;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.showviewer.filter.xml.ShowXmlConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Slide master writing module.
 */
public class SlideMasterWriter extends SlideWriter {

	private SlideLayoutWriter layoutWriter2;
	private ThemeWriter themeWriter;
	/**
	 * Number for the next master's part name; it starts at 1 and goes up by one after each master
	 * part is written, so masters become slideMaster1, slideMaster2 and so on in list order.
	 */
	private int masterCount = 1;

	public SlideMasterWriter(OpenXmlPackageWriter openXmlPackageWriter,
			PresentationRelsWriter contentRegistry, ShowDocument document) {
		super(openXmlPackageWriter, contentRegistry, document);

		// A separate writer instance, so the currentRelations it replaces for each layout never
		// overwrites the master's set kept in this object.
		layoutWriter2 = new SlideLayoutWriter(openXmlPackageWriter,
				contentRegistry, document);
		themeWriter = new ThemeWriter(openXmlPackageWriter);
	}

	@Override
	public void writeSlides() throws XMLStreamException, java.io.IOException,
			PackageWriteException, InvalidDocumentException {

		ArrayList globalIndices = document.getMasters();

		// call notifier
		int totalCount = document.getSlideCount() + document.getLayoutCount() + document.getMasterCount();
		int slideShift = 0;

		for (int i = 0; i < globalIndices.size(); i++) {
			SlideMaster master = (SlideMaster) globalIndices.get(i);

			// write the selected master
			writeMaster(master);

			// A master's progress position is its index plus one plus the layouts of all earlier
			// masters; for example when the first master has three layouts, the second master
			// reports 3 + 1 + 1 = 5, and its own layouts then continue from 6.
			contentRegistry.notifySlideEvent(slideShift + i + 1, totalCount);
			slideShift += document.getLayoutIndices(master).size();

		}
	}

	private void writeMaster(SlideMaster master) throws XMLStreamException,
			java.io.IOException, PackageWriteException, InvalidDocumentException {

		// create the relationships document of the master
		URI relSrc = PartNames.relationshipSource(PartNames.SLIDE_MASTERS,
				"slideMaster" + masterCount);
		if(currentRelations != null){
			currentRelations = null;
		}
		// Must exist before writeLayouts runs, since that call adds one layout relationship per
		// layout into this set.
		currentRelations = new Relationships(relSrc);

		// Worked out before the layouts are written because each layout's relationships link back
		// to this master URI.
		URI partName = PartNames.partName(PartNames.SLIDE_MASTERS,
				"slideMaster" + masterCount);

		// write layouts associated with the master (note: layout parts should
		// be created prior to master parts)
		layoutWriter2.writeLayouts(master, currentRelations, partName);

		// write theme
		themeWriter.exportTheme(master, currentRelations);

		// serialize the master content and write it to the package
		byte[] contentBytes = serializeMaster(master);
		// Serialization has to follow writeLayouts: writeLayoutIdList keeps only the layouts whose
		// URIs the layout writer registered in the package writer.
		packageWriter.writePart(partName, contentBytes,
				ShowXmlConstants.SLIDE_MASTER_CONTENT_TYPE);
		masterCount++;

		// save the associated relationships part
		writeSlideRelations();
		// Added only after the master part and its relationships are written, which makes the
		// master known to the presentation's relationships.
		contentRegistry.addRelationship(partName,
				ShowXmlConstants.SLIDE_MASTER_RELATIONSHIP.toString());
	}

	private byte[] serializeMaster(SlideMaster master)
			throws UnsupportedEncodingException, XMLStreamException {
		ByteArrayOutputStream rootContentOut = new ByteArrayOutputStream();

		// create root
		XMLStreamWriter xmlSw = XmlWriterFactory.createWriter(rootContentOut);
		xmlSw.writeStartDocument();

		// root element
		xmlSw.writeStartElement("p:sldMaster");
		{
			xmlSw.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
			xmlSw.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			xmlSw.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");

			// sldMaster-specific attributes
			if (master.isPreserved()) {
				// preserve="1" is written only for preserved masters; otherwise the attribute is
				// omitted.
				xmlSw.writeAttribute("preserve", "1");
			}

			ShowXmlWriter.writeSlideCommonData(xmlSw, master, this,
					currentRelations, false);

			ShowXmlWriter.writeColorMapping(xmlSw, master);

			// The layout id list sits between the color mapping and the text styles within the
			// master element.
			writeLayoutIdList(xmlSw, master);

			ShowXmlWriter.writeTextStyles(xmlSw, master, currentRelations, false);
		}

		xmlSw.writeEndElement();
		xmlSw.writeEndDocument();
		xmlSw.close();

		return rootContentOut.toByteArray();
	}

	/**
	 * Writes the 'sldLayoutIdLst' element, whose 'sldLayoutId' entries identify
	 * the slide layouts of the master within the presentation.
	 */
	private void writeLayoutIdList(XMLStreamWriter xmlSw, SlideMaster master)
			throws XMLStreamException {

		final String P_ELEMENT = "http://schemas.openxmlformats.org/presentationml/2006/main";

		xmlSw.writeStartElement(P_ELEMENT, "sldLayoutIdLst");
		{
			// Relationship ids are counted from rId1 for each layout that is listed rather than
			// read back from the master's relationships; writeMaster adds the layout relationships
			// to that set before the theme's.
			int rIdNumber = 1;

			ArrayList layoutIndices = (ArrayList) master.getDocument().getLayoutIndices(
					master);

			for (Iterator it = layoutIndices.iterator(); it.hasNext();) {

				int layoutIndex = ((Integer) it.next()).intValue();

				// filter put only slides those of which are registered.
				if (packageWriter.getSlideUri(layoutIndex) != null) {

					// Layouts with no registered URI are skipped without using up an rId number.
					// The id is offsetId(masterCount - 1 + layoutIndex); for example two masters
					// and layout index 4 give offsetId(5).
					String slideId = ShowXmlWriter
							.offsetId(master.getDocument().getMasterCount() - 1
									+ layoutIndex);
					xmlSw.writeStartElement(P_ELEMENT, "sldLayoutId");
					xmlSw.writeAttribute("id", slideId);
					xmlSw.writeAttribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", "rId"
							+ rIdNumber++);
					xmlSw.writeEndElement();
				}
			}
		}
		xmlSw.writeEndElement();
	}
}
