/*
 * Defines the content types and relationship URIs of PresentationML packages, which
 * OpenXmlConstants, OpenXmlTypes and RelationshipTypes alias or extend. Content types are built by
 * xml() from the PML prefix, and relationships by appending a name to REL.
 */
package com.tf.showviewer.filter.xml;

import com.tf.common.openxml.types.ST_ContentType;

import java.net.URI;

/** Content types and relationship types of the PresentationML parts. */
public final class ShowXmlConstants {
	/**
	 * These are package-private so sibling constant classes can build further types from the same
	 * prefixes. As compile-time constants they are ready before any field below.
	 */
	static final String PML = "application/vnd.openxmlformats-officedocument.presentationml.";
	static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

	/**
	 * The three main-part types tell a presentation, a slide show and a template package apart.
	 */
	public static final ST_ContentType PRESENTATION_CONTENT_TYPE = xml(PML + "presentation.main+xml");
	public static final ST_ContentType SLIDESHOW_CONTENT_TYPE = xml(PML + "slideshow.main+xml");
	public static final ST_ContentType TEMPLATE_CONTENT_TYPE = xml(PML + "template.main+xml");
	public static final ST_ContentType SLIDE_CONTENT_TYPE = xml(PML + "slide+xml");
	public static final ST_ContentType SLIDE_LAYOUT_CONTENT_TYPE = xml(PML + "slideLayout+xml");
	public static final ST_ContentType SLIDE_MASTER_CONTENT_TYPE = xml(PML + "slideMaster+xml");
	public static final ST_ContentType NOTES_SLIDE_CONTENT_TYPE = xml(PML + "notesSlide+xml");
	public static final ST_ContentType NOTES_MASTER_CONTENT_TYPE = xml(PML + "notesMaster+xml");
	public static final ST_ContentType TABLE_STYLES_CONTENT_TYPE = xml(PML + "tableStyles+xml");
	/**
	 * The theme types sit outside the presentationml prefix, so they are written in full.
	 */
	public static final ST_ContentType THEME_CONTENT_TYPE = xml("application/vnd.openxmlformats-officedocument.theme+xml");
	public static final ST_ContentType THEME_OVERRIDE_CONTENT_TYPE = xml("application/vnd.openxmlformats-officedocument.themeOverride+xml");
	/** The theme and shape packages the binary format embeds. */
	public static final ST_ContentType THEME_MANAGER_CONTENT_TYPE = xml("application/vnd.openxmlformats-officedocument.themeManager+xml");
	public static final ST_ContentType SHAPE_XML_CONTENT_TYPE = xml("application/vnd.ms-office.drsshape+xml");

	public static final URI SLIDE_RELATIONSHIP = URI.create(REL + "slide");
	public static final URI SLIDE_LAYOUT_RELATIONSHIP = URI.create(REL + "slideLayout");
	public static final URI SLIDE_MASTER_RELATIONSHIP = URI.create(REL + "slideMaster");
	public static final URI NOTES_SLIDE_RELATIONSHIP = URI.create(REL + "notesSlide");
	public static final URI NOTES_MASTER_RELATIONSHIP = URI.create(REL + "notesMaster");
	public static final URI IMAGE_RELATIONSHIP = URI.create(REL + "image");
	public static final URI THEME_RELATIONSHIP = URI.create(REL + "theme");
	public static final URI THEME_OVERRIDE_RELATIONSHIP = URI.create(REL + "themeOverride");
	public static final URI TABLE_STYLES_RELATIONSHIP = URI.create(REL + "tableStyles");
	/**
	 * This uses the officeDocument type, so it equals
	 * OpenXmlConstants.OFFICE_DOCUMENT_RELATIONSHIP, and SHAPE_RELATIONSHIP below is this same
	 * object.
	 */
	public static final URI THEME_MANAGER_RELATIONSHIP = URI.create(REL + "officeDocument");
	public static final URI SHAPE_RELATIONSHIP = THEME_MANAGER_RELATIONSHIP;

	private ShowXmlConstants() {
	}

	/**
	 * Pairs a type with the xml extension; xml(PML + "slide+xml") yields
	 * application/vnd.openxmlformats-officedocument.presentationml.slide+xml with extension xml.
	 */
	static ST_ContentType xml(String type) {
		return new ST_ContentType(type, "xml");
	}
}
