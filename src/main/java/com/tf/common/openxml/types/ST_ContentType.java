package com.tf.common.openxml.types;

/** An OPC content type (MIME type) with the file extension used for its Default entry. */
public class ST_ContentType {
	public static final ST_ContentType RELATIONSHIPS = new ST_ContentType("application/vnd.openxmlformats-package.relationships+xml", "rels");
	public static final ST_ContentType CORE_PROPERTIES = new ST_ContentType("application/vnd.openxmlformats-package.core-properties+xml", "xml");
	public static final ST_ContentType EXTENDED_PROPERTIES = new ST_ContentType("application/vnd.openxmlformats-officedocument.extended-properties+xml", "xml");

	private final String type;
	private final String extension;

	public ST_ContentType(String type, String extension) {
		this.type = type;
		this.extension = extension;
	}

	/** The file extension a Default entry maps to this type, e.g. "png" for image/png. */
	public String getSubtype() {
		return extension;
	}

	@Override
	public String toString() {
		return type;
	}
}
