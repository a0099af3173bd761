/*
 * Builds the XML bodies of the presentation-level parts of a show document: the presentation part,
 * presentation properties, table style list and view properties, each returned as a byte array.
 * Each public method writes to its own in-memory buffer through an XMLStreamWriter; stream errors
 * are logged and the bytes written so far are returned. Inside writePresentation, call order
 * carries state: writeSlideIdList stores the slide relationship ids that writeCustomShowList reads
 * later. Relationship ids are computed by counting masters and slides rather than looked up. They
 * match the relationship part only while it numbers masters first, then slides, then the notes
 * master.
 */
package com.tf.show.filter.xml;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.i18n.LocaleUtil;
import com.tf.drawing.DefaultTextFormatContext;
import com.tf.drawing.TextFormatContext;
import com.tf.io.xml.XmlWriterFactory;
import com.tf.showviewer.doc.CustomShow;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.style.factory.TableStyle;
import com.tf.showviewer.filter.xml.type.SlideSizeType;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.ParagraphFormat;
import com.tf.showviewer.util.ZoomUtil;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class PresentationPartWriter {
    
    private ShowDocument document;
    /**
     * Maps slide id to relationship id. writeSlideIdList sets it and writeCustomShowList reads it,
     * and it stays null until the slide id list has been written.
     */
    private Map slideRelIds;
    
    
    public PresentationPartWriter(ShowDocument document) {
        this.document = document;
    }
    
    
    public byte[] writePresentation() throws UnsupportedEncodingException {
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        try {
            XMLStreamWriter writer = XmlWriterFactory.createWriter(baos);
            writer.writeStartDocument();
            
            writer.writeStartElement("p:presentation");
            // These declarations on the root bind the a, r and p prefixes, which later elements
            // written by namespace URI resolve against.
            writer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
            writer.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            writer.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");
            
            int paperFirstSlideNumber = document.getPageSetup().getFirstSlideNumber(); 
            // firstSlideNum is written only when it differs from 1, leaving the default implicit.
            if(paperFirstSlideNumber != 1) {
                writer.writeAttribute("firstSlideNum", Integer.toString(paperFirstSlideNumber));
            }
            writer.writeAttribute("saveSubsetFonts", "1");
            
            // Children are written in the element order of the presentation. writeSlideIdList must
            // precede writeCustomShowList, which throws while slideRelIds is still null.
            writeSlideMasterIdList(writer);
            writeNotesMasterIdList(writer);
            writeSlideIdList(writer);
            writeSlideSize(writer);
            writeNotesSize(writer);
            writeCustomShowList(writer);
            
            writeDefaultTextStyle(writer);
            
            writer.writeEndElement(); //</presentation>
            
            writer.writeEndDocument();
            writer.close();
        } catch (XMLStreamException e) {
           DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }
        
        return baos.toByteArray();
    }
    
    private void writeNotesSize(XMLStreamWriter writer) throws XMLStreamException{
        String cx, cy;
        // The same two values are swapped by orientation: portrait writes the smaller as cx, and
        // otherwise the larger.
        if (document.getPageSetup().isNotesPortrait()) {
            cx = "6858000";
            cy = "9144000";
        } else {
            cx = "9144000";
            cy = "6858000";
        }
        
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "notesSz");
        writer.writeAttribute("cx", cx);
        writer.writeAttribute("cy", cy);
        writer.writeEndElement();
    }
    
    private void writeSlideSize(XMLStreamWriter writer) throws XMLStreamException {
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sldSz");
        
        // ZoomUtil.convert is applied with arguments 2 and 3 to both page setup dimensions before
        // they are written as strings.
        String cx = Integer.toString(ZoomUtil.convert(document.getPageSetup().getSlideSize().width, 2, 3));
        String cy =  Integer.toString(ZoomUtil.convert(document.getPageSetup().getSlideSize().height, 2, 3));
        
        writer.writeAttribute("cx", cx);
        writer.writeAttribute("cy", cy); 
        
        // type stays null for any paper size not listed below, such as 6, and the attribute is
        // then omitted.
        String type = null;
        
        int papersize = document.getPageSetup().getPaperSize(); 
        if (papersize == 0) { //PAPER_ONSCREEN
            type = SlideSizeType.SCREEN_4X3.getValue();
        } else if (papersize == 1) { //PAPER_LETTER
            type = SlideSizeType.LETTER.getValue();
        } else if (papersize == 7) { //PAPER_A3
            type = SlideSizeType.A3.getValue();
        } else if (papersize == 2) { //PAPER_A4
            type = SlideSizeType.A4.getValue();
        } else if (papersize == 3) { //PAPER_35MM
            type = SlideSizeType._35MM_FILM.getValue();
        } else if (papersize == 4) { //PAPER_OVERHEAD
            type = SlideSizeType.OVERHEAD.getValue();
        } else if (papersize == 5) { //PAPER_BANNER
            type = SlideSizeType.BANNER.getValue();
        }
        
        if (type != null) {
            writer.writeAttribute("type", type);         
        }
        
        writer.writeEndElement();
    }
    
    private void writeDefaultTextStyle(XMLStreamWriter writer) throws XMLStreamException {
        final String dnsURI = "http://schemas.openxmlformats.org/drawingml/2006/main";
        final String pmlURI = "http://schemas.openxmlformats.org/presentationml/2006/main";
        
        writer.writeStartElement(pmlURI, "defaultTextStyle");
        writer.writeStartElement(dnsURI, "defPPr");
        writer.writeStartElement(dnsURI, "defRPr");
        
        // The language id is read from the document's default text attributes. If LocaleUtil has
        // no locale for it, the Locale.US default below is kept.
        int documentLanguageId = AlignmentConstants.getLanguageId(document.getDefaultTextAttributes());
        if (documentLanguageId == 3082) { // language id 3082 is saved as 1034
            documentLanguageId = 1034;
        }
        Locale documentLocale = Locale.US;
        Locale locale = LocaleUtil.toLocale(documentLanguageId);
        if(locale != null) {
            documentLocale = locale;
        }
        
        // no-NO is written as nb-NO
        if (documentLocale.equals(new Locale("no", "NO"))) {
            documentLocale = new Locale("nb", "NO");
        }
        
        // Locale.toString joins language and country with an underscore, so en_US is written as
        // en-US.
        writer.writeAttribute("lang", documentLocale.toString().replace("_", "-"));
        writer.writeEndElement(); //</defRPr>
        writer.writeEndElement(); //</defPpr>
        
        // A fresh context over the document's text format source is shared by all nine level
        // writes below.
        TextFormatContext defaultTextStyle = new DefaultTextFormatContext();
        defaultTextStyle.setSource(document.getTextFormatSource());
        // Writes lvl1pPr to lvl9pPr from the level paragraph formats at indexes 0 to 8. Each level
        // holds its paragraph properties followed by a defRPr with its run properties.
        for (int lvl = 0; lvl < 9; lvl++) {
            final String lvlPpr = "lvl"+(lvl+1)+"pPr";
            writer.writeStartElement(dnsURI, lvlPpr);
            ParagraphFormat levelpp = document.getLevelParagraphFormat(lvl);
            TextBodyWriter.writeParagraphProperties(writer, defaultTextStyle, levelpp, levelpp, document.getTextDefaults(), null, true);
            writer.writeStartElement(dnsURI, "defRPr");
            TextBodyWriter.writeRunProperties(writer, defaultTextStyle, levelpp, document.getTextDefaults(), null, true);
            writer.writeEndElement(); //</defRPr>
            writer.writeEndElement(); //</lvlXpPr>
        }
        
        writer.writeEndElement(); //</defaultTextStyle>
    }
    
    private void writeSlideIdList(XMLStreamWriter writer) throws XMLStreamException {

        // The relationship ids are computed first so each sldId can point at its slide part. The
        // same map is then kept in slideRelIds for the custom show list.
        Map relIds = mapSlideRelIds(document);

        ArrayList slides = document.getSlides();
        
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sldIdLst");
        
        // Slide ids are numbered in slide order from 256: three slides get 256, 257 and 258.
        int startId = 256;
        for (Iterator i = slides.iterator(); i.hasNext();) {
            ShowDocument2 slide = (ShowDocument2) i.next();
            // Looked up by the slide's id. If two slides share an id, the map holds the later
            // slide's rId for both.
            String rId = (String) relIds.get(slide.getSlideId());
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sldId");
            writer.writeAttribute("id", String.valueOf(startId++));
            writer.writeAttribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", rId);
            writer.writeEndElement();
        }
        
        writer.writeEndElement(); //</sldIdLst>
        
        slideRelIds = relIds;
    }
    
    /** The notes master, when slides have notes: its relationship follows the masters' and slides'. */
    private void writeNotesMasterIdList(XMLStreamWriter writer) throws XMLStreamException {
        // Nothing is written when no slide has notes.
        if (!NotesSlideWriter.hasNotes(document)) {
            return;
        }
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "notesMasterIdLst");
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "notesMasterId");
        // With 2 masters and 3 slides, the masters take rId1 and rId2 and the slides rId3 to rId5,
        // so the notes master is rId6.
        writer.writeAttribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id",
                "rId" + (document.getSlideMasters().size() + document.getSlideCount() + 1));
        writer.writeEndElement();
        writer.writeEndElement(); //</notesMasterIdLst>
    }

    private void writeSlideMasterIdList(XMLStreamWriter writer) throws XMLStreamException {
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sldMasterIdLst");
        ArrayList slideMasters = document.getSlideMasters();
        for (int i = 0; i < slideMasters.size(); i++) {
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sldMasterId");
            writer.writeAttribute("id", ShowXmlWriter.offsetId(i));
            // Master relationship ids run from rId1 in list order, the numbering that
            // mapSlideRelIds continues from.
            writer.writeAttribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", "rId"+(i+1));
            writer.writeEndElement();
        }
        writer.writeEndElement(); //</sldMasterIdLst>
    }
    
    /**
     * Writes the presentation properties part of the given document.
     */
    public byte[] writeDocProps(ShowDocument document) {
        // Works from the document argument, not the field; PresentationPrWriter produces the
        // element itself.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            XMLStreamWriter xmlw = XmlWriterFactory.createWriter(baos);
            xmlw.writeStartDocument();
            
            PresentationPrWriter.writePresentationPr(xmlw, document);
            
            xmlw.writeEndDocument();
            xmlw.close();
        } catch (XMLStreamException e) {
           DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }
        return baos.toByteArray();
    }
    
    public byte[] writeTableStyles() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            XMLStreamWriter xmlw = XmlWriterFactory.createWriter(baos);
            xmlw.writeStartDocument();
            xmlw.writeStartElement("a:tblStyleLst");
            xmlw.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
            
            TableStyle defaultStyle = document.getTableStyleFactory().getDefaultStyle();
            // The default style's id is wrapped in braces for the def attribute; the list holds no
            // style entries of its own.
            xmlw.writeAttribute("def", "{" + defaultStyle.getId() + "}");
            
            xmlw.writeEndElement();
            xmlw.writeEndDocument();
            xmlw.close();
        } catch (XMLStreamException e) {
           DebugLog.log(DebugCategory.SHOW,e.getMessage(), e);
        }
        return baos.toByteArray();
    }
    
    public byte[] writeViewProps() throws UnsupportedEncodingException {
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        try {
            XMLStreamWriter writer = XmlWriterFactory.createWriter(baos);
            writer.writeStartDocument();
            
            writer.writeStartElement("p:viewPr");
            writer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
            writer.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            writer.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");
            
            // Every setting below is fixed and nothing is read from the document; they are written
            // in the order normal, slide, notes, grid spacing.
            writeNormalViewProps(writer);
            writeSlideViewProps(writer);
            writeNotesViewProps(writer);
            writeGridSpacing(writer);
            
            writer.writeEndElement(); //</viewPr>
            
            writer.writeEndDocument();
            writer.close();
        } catch (XMLStreamException e) {
           DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }
        
        return baos.toByteArray();
    }
    
    private void writeNormalViewProps(XMLStreamWriter writer) throws XMLStreamException {
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "normalViewPr");
        
        writer.writeAttribute("showOutlineIcons", "0");
        
        StringBuffer buff = new StringBuffer();
        // The markup is built as a string and handed to ShowXmlWriter.writeVmlCharacters. Its p
        // and a prefixes depend on the namespaces declared on the viewPr root.
        buff.append("<p:restoredLeft sz=\"15620\" />");
        buff.append("<p:restoredTop sz=\"94660\" />");
        ShowXmlWriter.writeVmlCharacters(writer, buff.toString());
        
        writer.writeEndElement();
    }
    
    private void writeSlideViewProps(XMLStreamWriter writer) throws XMLStreamException {
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "slideViewPr");
        
        StringBuffer buff = new StringBuffer();
        // Fixed slide view state: a 51/100 scale on both axes, a set origin and one horizontal and
        // one vertical guide.
        buff.append("<p:cSldViewPr>");
          buff.append("<p:cViewPr varScale=\"1\">");
            buff.append("<p:scale>");
              buff.append("<a:sx n=\"51\" d=\"100\" />");
              buff.append("<a:sy n=\"51\" d=\"100\" />");
            buff.append("</p:scale>");
            buff.append("<p:origin x=\"-660\" y=\"-84\" />");
          buff.append("</p:cViewPr>");
          buff.append("<p:guideLst>");
            buff.append("<p:guide orient=\"horz\" pos=\"2160\" />");
            buff.append("<p:guide pos=\"2880\" />");
          buff.append("</p:guideLst>");
        buff.append("</p:cSldViewPr>");
        ShowXmlWriter.writeVmlCharacters(writer, buff.toString());
        
        writer.writeEndElement();
    }
    
    private void writeNotesViewProps(XMLStreamWriter writer) throws XMLStreamException {
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "notesTextViewPr");
        
        StringBuffer buff = new StringBuffer();
        // Fixed notes view: a 100/100 scale and a zero origin.
        buff.append("<p:cViewPr>");
          buff.append("<p:scale>");
            buff.append("<a:sx n=\"100\" d=\"100\" />");
            buff.append("<a:sy n=\"100\" d=\"100\" />");
          buff.append("</p:scale>");
          buff.append("<p:origin x=\"0\" y=\"0\" />");
        buff.append("</p:cViewPr>");
        ShowXmlWriter.writeVmlCharacters(writer, buff.toString());
        
        writer.writeEndElement();
    }
    
    private void writeCustomShowList(XMLStreamWriter writer) throws XMLStreamException {
        
        List customShowList = document.getCustomShowIds();
        int customShowListSize = customShowList.size();
        
        // The whole custShowLst is omitted when the document has no custom shows.
        if (customShowListSize > 0) {
            // Thrown if writeSlideIdList has not run. writePresentation's handler then logs it and
            // returns the part unfinished.
            if (slideRelIds == null) {
                throw new XMLStreamException("Failed to create custom show list: unable to resolve slide relationships.");
            }
            Map relIds = slideRelIds;
            
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "custShowLst");
            
            for (int i = 0; i < customShowListSize; i++) {
                Integer showId = (Integer) customShowList.get(i);
                CustomShow customShow = document.getCustomShow(showId);
                List slideIdList = customShow.getSlideIds();
                int slideIdListSize = slideIdList.size();
                
                writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "custShow");
                writer.writeAttribute("name", customShow.getName());
                // The show's id is written as it is stored in the document's custom show id list.
                writer.writeAttribute("id", showId.toString());
                // sldLst is left out only when the show lists no slides. If every listed slide
                // lacks an rId, an empty sldLst is still written.
                if (slideIdListSize > 0) {
                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sldLst");
                    for (int j = 0; j < slideIdListSize; j++) {
                        Integer slideId = (Integer) slideIdList.get(j);
                        // A slide id without a relationship is logged and skipped, so one bad id
                        // does not stop the rest of the list.
                        if (relIds.containsKey(slideId)) {
                            String rId = (String) relIds.get(slideId);
                            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sld");
                            writer.writeAttribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", rId);
                            writer.writeEndElement();
                        } else {
                           DebugLog.log(DebugCategory.SHOW, "Cannot find rId for slideID '" + slideId + "'.");
                        }
                    }
                    writer.writeEndElement(); //</sldLst>
                }
                writer.writeEndElement(); //</custShow>
            }
            
            writer.writeEndElement(); //</custShowLst>
        }
    }
    
    private void writeGridSpacing(XMLStreamWriter writer) throws XMLStreamException {
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "gridSpacing");
        writer.writeAttribute("cx", "73736200");
        writer.writeAttribute("cy", "73736200");
        writer.writeEndElement();
    }
    
    @SuppressWarnings("unchecked")
    private static Map mapSlideRelIds(ShowDocument doc) {
        ArrayList slides = doc.getSlides();
        Map result = new HashMap(slides.size());

        ArrayList masters = doc.getSlideMasters();
        int startId = masters.size();

        for (Iterator i = slides.iterator(); i.hasNext();) {
            ShowDocument2 slide = (ShowDocument2)i.next();
            result.put(slide.getSlideId(), "rId" + (++startId));
        }
        
        return result;
    }
    
}
