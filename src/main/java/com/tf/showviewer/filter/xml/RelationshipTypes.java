package com.tf.showviewer.filter.xml;

import java.net.URI;

/** Relationship types of the resources that shapes and text link to. */
public final class RelationshipTypes {
	public static final URI IMAGE = ShowXmlConstants.IMAGE_RELATIONSHIP;
	public static final URI AUDIO = URI.create(ShowXmlConstants.REL + "audio");
	public static final URI VIDEO = URI.create(ShowXmlConstants.REL + "video");
	public static final URI HYPERLINK = URI.create(ShowXmlConstants.REL + "hyperlink");
	public static final URI SLIDE = ShowXmlConstants.SLIDE_RELATIONSHIP;

	private RelationshipTypes() {
	}
}
