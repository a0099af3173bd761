/*
 * Re-exposes the theme, theme override and image constants of ShowXmlConstants under this class,
 * and each field is the same object as its source.
 */
package com.tf.showviewer.filter.xml;

import com.tf.common.openxml.types.ST_ContentType;

import java.net.URI;

/** Content types and relationship types of theme parts and their images. */
public final class OpenXmlTypes {
	/**
	 * Both theme types come from ShowXmlConstants.xml, so their parts get the xml extension.
	 */
	public static final ST_ContentType THEME_CONTENT_TYPE = ShowXmlConstants.THEME_CONTENT_TYPE;
	public static final ST_ContentType THEME_OVERRIDE_CONTENT_TYPE = ShowXmlConstants.THEME_OVERRIDE_CONTENT_TYPE;
	public static final URI THEME_RELATIONSHIP = ShowXmlConstants.THEME_RELATIONSHIP;
	public static final URI THEME_OVERRIDE_RELATIONSHIP = ShowXmlConstants.THEME_OVERRIDE_RELATIONSHIP;
	public static final URI IMAGE_RELATIONSHIP = ShowXmlConstants.IMAGE_RELATIONSHIP;

	private OpenXmlTypes() {
	}
}
