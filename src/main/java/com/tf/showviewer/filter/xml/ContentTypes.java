/*
 * Holds one shared ST_ContentType per picture format, each pairing the MIME type with the
 * extension of its media part.
 */
package com.tf.showviewer.filter.xml;

import com.tf.common.openxml.types.ST_ContentType;

/** Content types of the picture formats, keyed by the extension of the media part. */
public final class ContentTypes {
	public static final ST_ContentType IMAGE_EMF = new ST_ContentType("image/x-emf", "emf");
	public static final ST_ContentType IMAGE_WMF = new ST_ContentType("image/x-wmf", "wmf");
	public static final ST_ContentType IMAGE_BMP = new ST_ContentType("image/bmp", "bmp");
	public static final ST_ContentType IMAGE_JPEG = new ST_ContentType("image/jpeg", "jpeg");
	public static final ST_ContentType IMAGE_PNG = new ST_ContentType("image/png", "png");
	public static final ST_ContentType IMAGE_TIFF = new ST_ContentType("image/tiff", "tiff");
	public static final ST_ContentType IMAGE_GIF = new ST_ContentType("image/gif", "gif");
	/**
	 * This is the same instance as IMAGE_JPEG, so a comparison by reference treats the two as one.
	 */
	public static final ST_ContentType IMAGE_DEFAULT = IMAGE_JPEG;

	private ContentTypes() {
	}
}
