/*
 * Writes each slide of the document as a slideN part with its own relationships part, and serves
 * as the base for the master and layout writers. currentRelations holds the relationships of
 * whichever part is being serialized; serializers call back into this object as an
 * ImageInfoProvider, and getImageRelationId adds picture links to that set. For one slide it
 * writes any theme override and drawing groups, serializes the slide after linking its layout,
 * writes the part, adds a notes link when notes exist, then writes the relationships and registers
 * the slide with the presentation. Layout URIs must already be stored in the package writer, so
 * masters and layouts are written before slides.
 */
package com.tf.show.filter.xml;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.imageutil.ImageData;
import com.tf.common.openxml.exceptions.InvalidDocumentException;
import com.tf.common.openxml.exceptions.PackageWriteException;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.ImageInfoProvider;
import com.tf.io.xml.XmlWriterFactory;
import com.tf.show.filter.xml.relation.PartNames;
import com.tf.show.filter.xml.relation.Relationships;
import com.tf.showviewer.doc.ExtraTiming;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.doc.Timeline;
import com.tf.showviewer.filter.xml.ShowXmlConstants;
import com.tf.xcom.control.PictureControl;

import java.awt.geom.Dimension2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Slide writing module.
 */
public class SlideWriter implements ImageInfoProvider {

	protected OpenXmlPackageWriter packageWriter;
	protected ShowDocument document;
	protected PresentationRelsWriter contentRegistry;
	/**
	 * Replaced at the start of each part; every relationship added while that part is produced
	 * goes into it, and writeSlideRelations writes it out.
	 */
	protected Relationships currentRelations;

	private ThemeOverrideWriter layoutWriter;
	private GroupWriter groupWriter ;

	public SlideWriter(OpenXmlPackageWriter openXmlPackageWriter,
			PresentationRelsWriter contentRegistry, ShowDocument document) {
		this.packageWriter = openXmlPackageWriter;
		this.document = document;
		this.contentRegistry = contentRegistry;
	}

	public void writeSlides() throws java.io.IOException,
			javax.xml.stream.XMLStreamException, PackageWriteException, InvalidDocumentException {

		int totalCount = document.getSlideCount() + document.getLayoutCount() + document.getMasterCount();

		for (int i = 0; i < document.getSlideCount(); i++) {
			ShowDocument2 slide = document.getSlide(i);
			// Slide i is written as the part slide(i + 1).
			writeSlide(slide, i);

			// Slides are numbered after all masters and layouts: with 1 master, 2 layouts and 3
			// slides the total is 6 and the first slide reports 1 + 2 + 0 + 1 = 4.
			contentRegistry.notifySlideEvent(document.getMasterCount()+document.getLayoutCount()+ i + 1, totalCount);
		}
	}

	private void writeSlide(ShowDocument2 slide, int index)
			throws java.io.IOException, javax.xml.stream.XMLStreamException, PackageWriteException,
			InvalidDocumentException {

		// create the relationships document of the slide
		URI relSrc = PartNames.relationshipSource(PartNames.SLIDES,
				"slide" + (index + 1));
		if(currentRelations != null){
			currentRelations = null;
		}
		currentRelations = new Relationships(relSrc);

		// serialize the slide content and write it to package
		URI partName = PartNames.partName(PartNames.SLIDES,
				"slide" + (index + 1));

		// Theme override and drawing groups are handled before serialization, with their links
		// going into this slide's relationships.
		if(slide.getThemeOverride() != null){
			getLayoutWriter().writeThemeOverride(slide, currentRelations);
		}
		
		// drawing groups of the slide
		if(slide.getDrawingGroup() != null){
			getGroupWriter().writeGroups(slide, currentRelations, partName);
		}
		byte[] contentBytes = serializeSlide(slide);

		
		packageWriter.writePart(partName, contentBytes,
				ShowXmlConstants.SLIDE_CONTENT_TYPE);
		// The notes link is added after the slide part is written but before the relationships
		// part, so it still appears there; NotesSlideWriter.write gives back the target URI.
		if (NotesSlideWriter.hasNotes(slide)) {
			currentRelations.addRelationship(ShowXmlConstants.NOTES_SLIDE_RELATIONSHIP,
					NotesSlideWriter.write(packageWriter, slide, index + 1, partName));
		}

		// save the associated relationships part
		writeSlideRelations();

		// Registration with the presentation comes last, once the slide part and its relationships
		// are in the package.
		contentRegistry.addRelationship(partName,
				ShowXmlConstants.SLIDE_RELATIONSHIP.toString());

	}

	protected void writeSlideRelations() throws XMLStreamException, IOException {
		packageWriter.writeRelationships(currentRelations.getRelationships());
	}

	/**
	 * Serialize the content of the given slide into a XML stream. If an error
	 * occurs during the writing of the slide, it is logged and rethrown.
	 * 
	 * @param slide
	 *            the slide
	 * @return a byte array that contains the serialized content of the slide.
	 */
	private byte[] serializeSlide(ShowDocument2 slide)
			throws UnsupportedEncodingException, InvalidDocumentException {

		ByteArrayOutputStream rootContentOut = new ByteArrayOutputStream();

		// The layout link is added to currentRelations before any other content is serialized; it
		// depends on the layout URI having been stored when the layout was written.
		linkSlideLayout(slide);
		// write the slide content
		try {
			// On XMLStreamException the error is logged and rethrown, so no partial content
			// is returned.
			XMLStreamWriter xmlSw = XmlWriterFactory.createWriter(rootContentOut);

			xmlSw.writeStartDocument();

			// p:sld
			xmlSw.writeStartElement("p:sld");
			{
				// namespace declarations
				xmlSw.writeNamespace("a",
						"http://schemas.openxmlformats.org/drawingml/2006/main");
				xmlSw.writeNamespace("r",
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
				xmlSw.writeNamespace("p",
						"http://schemas.openxmlformats.org/presentationml/2006/main");

				// write optional attributes
				if (slide.isShown() == false) {
					// show and showMasterSp must be written before writeSlideCommonData starts
					// child elements, since attributes can only follow a start element.
					xmlSw.writeAttribute("show", "0");
				}
				if (slide.isShowMasterShapes() == false) {
					xmlSw.writeAttribute("showMasterSp", "0");
				}

				// write data common elements
				ShowXmlWriter.writeSlideCommonData(xmlSw, slide, this,
						currentRelations, false);

				// write overriding color mapping
				ShowXmlWriter.writeColorMapping(xmlSw, slide);

				// write extra timing
				ExtraTiming extraTiming = slide.getExtraTiming();
				// Extra timing is written before the timeline.
				if (extraTiming != null) {
					SlideElementWriter.write(xmlSw, extraTiming.getTiming(),
							slide, currentRelations);
				}

				// write the time-line of the slide
				Timeline tl = slide.getTimeline();
				// The timeline is skipped when there is none or when it has no root.
				if (tl != null && tl.getRoot() != null) {
					SlideElementWriter.write(xmlSw, tl.getRoot(), slide,
							currentRelations);
				}

			} // end of xmlSw;
			xmlSw.writeEndElement();

			xmlSw.writeEndDocument();

			xmlSw.close();
		} catch (XMLStreamException xmlSEx) {
			DebugLog.log(DebugCategory.SHOW, xmlSEx.getMessage(), xmlSEx);
			// The checked XMLStreamException becomes an unchecked IllegalStateException, so it
			// passes through writeSlide and writeSlides without appearing in their throws lists,
			// and the slide part is never written.
			throw new IllegalStateException(xmlSEx.getMessage(), xmlSEx);
		}
		return rootContentOut.toByteArray();
	}

	private void linkSlideLayout(ShowDocument2 slide) throws InvalidDocumentException {
		SlideLayout layout = document.getSlideLayout(slide);
		URI layoutUri = packageWriter.getSlideUri(layout.getLayoutIndex());
		currentRelations.addRelationship(ShowXmlConstants.SLIDE_LAYOUT_RELATIONSHIP, layoutUri);
	}

	/**
	 * Every face name gets font index 0.
	 */
	public int getFontIndex(String facename) {
		return 0;
	}

	/**
	 * No image size is provided for any index.
	 */
	public Dimension2D getImageSize(int index) {
		return null;
	}

	/**
	 * Returns null when the image manager has no image at the index. Otherwise it links the
	 * current part to the media file named from the index and image type, and returns the id from
	 * Relationships; because it uses currentRelations, the link belongs to whichever slide, layout
	 * or master is being serialized.
	 */
	public String getImageRelationId(int index) {
		ImageData image = document.getImageManager().getImage(index);
		if (image == null) {
			return null;
		}

		int type = image.getType();
		URI relSrc = PartNames.relationshipTarget(PartNames.MEDIA,
				ShowXmlWriter.imageFileName(index, type));
		Object rels = null;
		// register the picture with the relationships of the current part
		return currentRelations.addRelationship(ShowXmlConstants.IMAGE_RELATIONSHIP, relSrc);
	}

	/**
	 * Every image gets option 0.
	 */
	public int getImageOption(int index) {
		return 0;
	}

	/**
	 * Any Throwable raised while reading the image or building the control is logged, and 0 is
	 * returned.
	 */
	public int getPictureType(int index) {
		int charCode = 0;
		try {
			ImageData image = document.getImageManager().getImage(index);
			PictureControl img = new PictureControl(image, null, null);
			charCode = img.getType();
		} catch (Throwable t) {
			DebugLog.log(DebugCategory.SHOW, t.getMessage(), t);
		}
		return charCode;
	}

	/**
	 * Created on the first slide with a theme override and reused for later slides.
	 */
	private ThemeOverrideWriter getLayoutWriter() {
		if(layoutWriter== null) {
			layoutWriter=  new ThemeOverrideWriter(packageWriter);
		}
		return layoutWriter;
	}
	
	/**
	 * Created on the first slide with a drawing group and reused for later slides.
	 */
	private GroupWriter getGroupWriter(){
		if(groupWriter == null) {
			groupWriter = new GroupWriter(packageWriter, contentRegistry, document);
		}
		return groupWriter;
	}
}
