/*
 * Writes the presentation part, its companion parts and the relationship list that links them.
 * Relationships are numbered rId1, rId2 and so on in the order addRelationship is called. write
 * runs the slide master and slide writers first, handing them this object, then the notes master
 * when slides have notes. The presentation, properties, view and table style parts follow, and the
 * collected relationships are written last. The ids PresentationPartWriter computes assume this
 * order, so adding or moving a relationship before the notes master shifts them.
 */
package com.tf.show.filter.xml;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.openxml.exceptions.InvalidRelationshipException;
import com.tf.common.openxml.exceptions.OpenXmlException;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.show.filter.xml.relation.RelationshipUris;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleFactory;
import com.tf.showviewer.filter.xml.OpenXmlConstants;
import com.tf.showviewer.filter.xml.ShowXmlConstants;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.stream.XMLStreamException;

/*
 * This class collects the write methods related to presentation.xml.rels file
 */
public class PresentationRelsWriter {
    
    private SlideEventSender eventSender;
    private OpenXmlPackageWriter packageWriter;
    private ShowDocument document;
    private CT_Relationships relationships;
    /**
     * Next relationship number; each call to newRelId uses one.
     */
    private int nextRelId = 1;
    
    
    public PresentationRelsWriter(OpenXmlPackageWriter pkgWriter, ShowDocument doc) {
        // With no event sender, slide progress notifications are dropped.
        this(null, pkgWriter, doc);
    }

    
    public PresentationRelsWriter(SlideEventSender eventSender, OpenXmlPackageWriter pkgWriter, ShowDocument doc) {
        this.eventSender = eventSender;
        this.packageWriter = pkgWriter;
        this.document = doc;
        this.relationships = new CT_Relationships(RelationshipUris.PRESENTATION_RELS);
    }
    
    
    public void write() throws XMLStreamException, IOException, OpenXmlException, InvalidRelationshipException, URISyntaxException {
        writeSlidesAndMasters();
        // The notes master's relationship follows the slides', as PresentationPartWriter numbers it.
        if (NotesSlideWriter.hasNotes(document)) {
            NotesSlideWriter.writeMaster(packageWriter);
            addRelationship(NotesSlideWriter.NOTES_MASTER, ShowXmlConstants.NOTES_MASTER_RELATIONSHIP.toString());
        }
        writeMainParts();
        writeRelationships();
    }
    
    
    private void writeSlidesAndMasters() throws InvalidRelationshipException, XMLStreamException, IOException, OpenXmlException {
        SlideMasterWriter slideMasterWriter = new SlideMasterWriter(packageWriter, this, document);
        slideMasterWriter.writeSlides();

        SlideWriter slideWriter = new SlideWriter(packageWriter, this, document);
        slideWriter.writeSlides();
    }

    
    private void writeMainParts() throws IOException, XMLStreamException, OpenXmlException, InvalidRelationshipException, URISyntaxException {
        //presentation
        PresentationPartWriter partWriter = new PresentationPartWriter(document);
        byte[] presentationBytes = partWriter.writePresentation();
        // The presentation part is related from the package root, not through this list, so it
        // takes no rId here.
        packageWriter.writePart(RelationshipUris.PRESENTATION, presentationBytes, packageWriter.getContentType());
        packageWriter.writeRelationship(RelationshipUris.PRESENTATION, OpenXmlConstants.OFFICE_DOCUMENT_RELATIONSHIP);
        
        //doc props
        byte[] docprop = partWriter.writeDocProps(document);
        packageWriter.writePart(RelationshipUris.PRES_PROPS, docprop, OpenXmlConstants.PRES_PROPS_CONTENT_TYPE);
        addRelationship(RelationshipUris.PRES_PROPS, OpenXmlConstants.PRES_PROPS_RELATIONSHIP.toString());
        
        //view props
        byte[] viewProps = partWriter.writeViewProps();
        packageWriter.writePart(RelationshipUris.VIEW_PROPS, viewProps, OpenXmlConstants.VIEW_PROPS_CONTENT_TYPE);
        addRelationship(RelationshipUris.VIEW_PROPS, OpenXmlConstants.VIEW_PROPS_RELATIONSHIP.toString());
        
        //styles
        writeStyles();
        // Only the relationship to theme1 is added here; this class writes no theme part.
        addRelationship(RelationshipUris.resolve(RelationshipUris.THEMES, "theme1"), OpenXmlConstants.THEME_RELATIONSHIP.toString());   
        
        //write tableStyle
        addRelationship(RelationshipUris.TABLE_STYLES, OpenXmlConstants.TABLE_STYLES_RELATIONSHIP.toString());
    }
    
    private void writeStyles() throws IOException, XMLStreamException, OpenXmlException {
        TableStyleFactory styles = document.getTableStyleFactory();
        TableStyleListWriter serializer = new TableStyleListWriter(styles);
        byte[] result = serializer.serialize();

        packageWriter.writePart(RelationshipUris.TABLE_STYLES, result, OpenXmlConstants.TABLE_STYLES_CONTENT_TYPE);
    }
    
    private void writeRelationships() throws XMLStreamException, IOException {
        packageWriter.writeRelationships(relationships);
    }
 
    
    public void addRelationship(URI target, String type) throws InvalidRelationshipException {
        // Drops the first four characters of the target path to form the relationship target. A
        // path shorter than four characters throws StringIndexOutOfBoundsException.
        String subtype = target.getPath().substring(4);
        
        try {
            // newRelId runs before the constructor. If the constructor throws, that number is
            // still used up and the sequence skips it.
            CT_Relationship relationship = new CT_Relationship(newRelId(), type, subtype, null);
            relationships.add(relationship);      
        } catch (URISyntaxException e) {
           DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }
    }
    
    private String newRelId() {
        return "rId" + nextRelId++;
    }
    
    /** Forwards a slide progress event to the event sender, if there is one. */
    void notifySlideEvent(int numSlides, int currentSlide) {
        if(eventSender != null) {
            eventSender.sendSlideEvent(numSlides, currentSlide);
        }
    }
    
}
