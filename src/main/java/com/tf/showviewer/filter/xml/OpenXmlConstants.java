/*
 * Collects the URIs and content types of the presentation's top-level parts. Some are built from
 * the REL and PML prefixes of ShowXmlConstants, and others alias its fields.
 */
package com.tf.showviewer.filter.xml;

import com.tf.common.openxml.types.ST_ContentType;

import java.net.URI;

/** Content types and relationship types of the presentation-level parts. */
public final class OpenXmlConstants {
	/**
	 * Each URI is REL plus the part name, so the URI of REL + "presProps" ends in
	 * /relationships/presProps.
	 */
	public static final URI OFFICE_DOCUMENT_RELATIONSHIP = URI.create(ShowXmlConstants.REL + "officeDocument");
	public static final URI PRES_PROPS_RELATIONSHIP = URI.create(ShowXmlConstants.REL + "presProps");
	public static final URI VIEW_PROPS_RELATIONSHIP = URI.create(ShowXmlConstants.REL + "viewProps");
	/**
	 * These aliases are the same objects as the ShowXmlConstants fields, so either name compares
	 * equal by reference.
	 */
	public static final URI TABLE_STYLES_RELATIONSHIP = ShowXmlConstants.TABLE_STYLES_RELATIONSHIP;
	public static final URI THEME_RELATIONSHIP = ShowXmlConstants.THEME_RELATIONSHIP;
	public static final ST_ContentType PRES_PROPS_CONTENT_TYPE = ShowXmlConstants.xml(ShowXmlConstants.PML + "presProps+xml");
	public static final ST_ContentType VIEW_PROPS_CONTENT_TYPE = ShowXmlConstants.xml(ShowXmlConstants.PML + "viewProps+xml");
	public static final ST_ContentType TABLE_STYLES_CONTENT_TYPE = ShowXmlConstants.TABLE_STYLES_CONTENT_TYPE;
	public static final ST_ContentType AUDIO_CONTENT_TYPE = new ST_ContentType("audio/wav", "wav");

	private OpenXmlConstants() {
	}
}
