/*
 * Writes the slide layouts of one slide master, one slideLayoutN part per layout, each with its
 * own relationships part. The master writer drives it through writeLayouts and hands over the
 * master's relationships, so each layout is linked from the master while the layout's own
 * relationships point back at the master. Once a layout part is written, its URI is stored in the
 * package writer under the layout index, where the master's layout list and each slide's layout
 * link look it up later. The inherited writeSlides is overridden to do nothing, so layouts are
 * written only through writeLayouts.
 */
package com.tf.show.filter.xml;

import com.tf.common.openxml.exceptions.InvalidDocumentException;
import com.tf.common.openxml.exceptions.PackageWriteException;
import com.tf.io.xml.XmlWriterFactory;
import com.tf.show.filter.xml.relation.PartNames;
import com.tf.show.filter.xml.relation.Relationships;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.showviewer.filter.xml.ShowXmlConstants;
import com.tf.showviewer.filter.xml.type.SlideLayoutType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Slide layout writing module.
 */
public class SlideLayoutWriter extends SlideWriter {

  public SlideLayoutWriter(OpenXmlPackageWriter packageWriter,
                               PresentationRelsWriter contentRegistry, ShowDocument kernel) {
    super(packageWriter, contentRegistry, kernel);
  }

  /**
   * Left empty so that a layout writer never writes the document's slides.
   */
  @Override
  public void writeSlides() throws IOException, XMLStreamException, PackageWriteException,
        InvalidDocumentException {
  }

  public void writeLayouts(SlideMaster master, Relationships masterRels, URI masterUri)
        throws XMLStreamException, IOException, PackageWriteException, InvalidDocumentException {

    ArrayList layoutIndices = document.getLayoutIndices(master);

    // call notifier
    int totalCount = document.getSlideCount() + document.getLayoutCount() + document.getMasterCount();
    // A layout's progress position is the number of masters up to and including its own (index +
    // 1) plus its place in the document's layout list plus one; for example the second master
    // (index 1) and a layout at list position 3 give 2 + 3 + 1 = 6 out of totalCount.
    int layoutShift = document.getMasters().indexOf(master) + 1;

    for (Iterator it = layoutIndices.iterator(); it.hasNext();) {
      int layoutIndex = ((Integer) it.next()).intValue();
      SlideLayout layout = document.getLayout(layoutIndex);
      // N in slideLayoutN is the layout's position in the document-wide layout list plus one, not
      // its place within this master, so part names stay distinct across masters.
      writeLayout(layout, masterRels, masterUri,
                  document.getLayouts().indexOf(layout) + 1);

      contentRegistry.notifySlideEvent(layoutShift + document.getLayouts().indexOf(layout) + 1, totalCount);
    }
  }

  private void writeLayout(SlideLayout layout, Relationships masterRels,
                               URI masterUri, int layoutNum)
        throws IOException, XMLStreamException, PackageWriteException, InvalidDocumentException {

    // create the relationships document of the layout
    URI relSrc = PartNames.relationshipSource(PartNames.SLIDE_LAYOUTS,
                          "slideLayout" + layoutNum);
    if(currentRelations != null){
    	currentRelations = null;
    }
    // Each layout gets a fresh set in the shared currentRelations field; serialization and the
    // getImageRelationId callback add to whatever set is there, so it must be replaced before the
    // layout is serialized.
    currentRelations = new Relationships(relSrc);

    URI partName = PartNames.partName(PartNames.SLIDE_LAYOUTS,
			"slideLayout" + layoutNum);

    // link the layout to its master
    currentRelations.addRelationship(ShowXmlConstants.SLIDE_MASTER_RELATIONSHIP, masterUri);

    // serialize the layout content and write it to the package
    byte[] contentBytes = serializeLayout(layout);
    // serializeLayout has already run, so any relationships it added are in currentRelations
    // before writeSlideRelations writes them below.
    packageWriter.writePart(partName, contentBytes,
                         ShowXmlConstants.SLIDE_LAYOUT_CONTENT_TYPE);

    // Registered under the layout's own index, not layoutNum; the master's sldLayoutIdLst and
    // every slide's layout link look the URI up here, so layouts have to be written before masters
    // and slides are serialized.
    packageWriter.putSlideUri(layout.getLayoutIndex(), partName);

    // save the associated relationships part
    masterRels.addRelationship(ShowXmlConstants.SLIDE_LAYOUT_RELATIONSHIP, partName);
    // Comes last so that the master link and every relationship added during serialization end up
    // in the written relationships part.
    writeSlideRelations();
  }

  private byte[] serializeLayout(SlideLayout layout)
        throws UnsupportedEncodingException, XMLStreamException {
    final ByteArrayOutputStream rootContentOut = new ByteArrayOutputStream();

    // create root
    XMLStreamWriter xmlSw = XmlWriterFactory.createWriter(rootContentOut);
    xmlSw.writeStartDocument();

    xmlSw.writeStartElement("p:sldLayout");
    {
      xmlSw.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
      xmlSw.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      xmlSw.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");

      // sldLayout-specific attributes
      SlideLayoutType type = layout.getLayoutType();
      // A DEFAULT layout is marked userDrawn="1" and gets no type attribute; any other layout type
      // writes its type value.
      if(type == SlideLayoutType.DEFAULT) {
        xmlSw.writeAttribute("userDrawn", "1");
      } else {
        xmlSw.writeAttribute("type", type.getValue());
      }

      // showMasterSp="0" is written only when master shapes are hidden; otherwise the attribute is
      // omitted.
      if (layout.isShowMasterShapes() == false) {
        xmlSw.writeAttribute("showMasterSp", "0");
      }

      // Passing this writer as the image info provider means pictures in the layout are
      // registered, through getImageRelationId, in this layout's relationships.
      ShowXmlWriter.writeSlideCommonData(
            xmlSw, layout, this, currentRelations, false);

      ShowXmlWriter.writeColorMapping(xmlSw, layout);

    } xmlSw.writeEndElement();
    xmlSw.writeEndDocument();
    xmlSw.close();

    return rootContentOut.toByteArray();
  }
}
