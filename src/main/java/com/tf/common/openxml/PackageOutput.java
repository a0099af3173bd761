package com.tf.common.openxml;

import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.io.xml.XmlWriterFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes an OPC package as a zip: parts as they come, then on finish() the package relationships
 * (_rels/.rels) and [Content_Types].xml.
 */
public class PackageOutput {
	private static final String PKG_RELS_NS = "http://schemas.openxmlformats.org/package/2006/relationships";

	private final ZipOutputStream zip;
	private final Map<String, ST_ContentType> defaults = new LinkedHashMap<String, ST_ContentType>();
	private final Map<String, ST_ContentType> overrides = new LinkedHashMap<String, ST_ContentType>();
	private final CT_Relationships packageRels = new CT_Relationships(URI.create("/_rels/.rels"));
	private final List<String> parts = new ArrayList<String>();

	public PackageOutput(OutputStream out) {
		zip = new ZipOutputStream(out);
		defaults.put("rels", ST_ContentType.RELATIONSHIPS);
		defaults.put("xml", new ST_ContentType("application/xml", "xml"));
	}

	/** The zip entry name of a part name: the path without its leading slash. */
	private static String entryName(URI partName) {
		String path = partName.getPath();
		return path.startsWith("/") ? path.substring(1) : path;
	}

	/** Writes a part; a non-null content type is recorded as an Override. */
	public void writePart(URI partName, byte[] content, ST_ContentType contentType) throws IOException {
		parts.add(entryName(partName));
		zip.putNextEntry(new ZipEntry(parts.get(parts.size() - 1)));
		zip.write(content);
		zip.closeEntry();
		if (contentType != null) {
			addOverrideContentType(partName, contentType);
		}
	}

	public void addOverrideContentType(URI partName, ST_ContentType contentType) {
		overrides.put("/" + entryName(partName), contentType);
	}

	public void addDefaultContentType(String extension, ST_ContentType contentType) {
		defaults.put(extension.toLowerCase(), contentType);
	}

	/** Adds a package-level relationship from the package root to target. */
	public void addPackageRelationship(URI target, URI type) {
		packageRels.add(new CT_Relationship("rId" + (packageRels.size() + 1), type, URI.create(entryName(target)), null));
	}

	/** Writes a relationships part; an empty set writes nothing. */
	public void writeRelationships(CT_Relationships rels) throws XMLStreamException, IOException {
		if (rels.size() == 0) {
			return;
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		XMLStreamWriter w = XmlWriterFactory.createWriter(buf);
		w.writeStartDocument();
		w.writeStartElement("Relationships");
		w.writeDefaultNamespace(PKG_RELS_NS);
		for (CT_Relationship r : rels.toArray()) {
			w.writeStartElement("Relationship");
			w.writeAttribute("Id", r.getId());
			w.writeAttribute("Type", r.getType().toString());
			w.writeAttribute("Target", r.getTarget().toString());
			if (r.getTargetMode() != null) {
				w.writeAttribute("TargetMode", r.getTargetMode().getValue());
			}
			w.writeEndElement();
		}
		w.writeEndElement();
		w.writeEndDocument();
		w.close();
		writePart(rels.getEntryURI(), buf.toByteArray(), null);
	}

	/**
	 * Writes the package relationships and the content types, and finishes the zip. A part that got
	 * no content type gets a Default for its extension, guessed from the name.
	 */
	public void finish() throws IOException, XMLStreamException {
		writeRelationships(packageRels);
		for (String part : parts) {
			String ext = part.substring(part.lastIndexOf('.') + 1).toLowerCase();
			if (!overrides.containsKey("/" + part) && !defaults.containsKey(ext)) {
				String type = URLConnection.guessContentTypeFromName(part);
				defaults.put(ext, new ST_ContentType(type != null ? type : "application/octet-stream", ext));
			}
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		XMLStreamWriter w = XmlWriterFactory.createWriter(buf);
		w.writeStartDocument();
		w.writeStartElement("Types");
		w.writeDefaultNamespace("http://schemas.openxmlformats.org/package/2006/content-types");
		for (Map.Entry<String, ST_ContentType> e : defaults.entrySet()) {
			w.writeStartElement("Default");
			w.writeAttribute("Extension", e.getKey());
			w.writeAttribute("ContentType", e.getValue().toString());
			w.writeEndElement();
		}
		for (Map.Entry<String, ST_ContentType> e : overrides.entrySet()) {
			w.writeStartElement("Override");
			w.writeAttribute("PartName", e.getKey());
			w.writeAttribute("ContentType", e.getValue().toString());
			w.writeEndElement();
		}
		w.writeEndElement();
		w.writeEndDocument();
		w.close();
		zip.putNextEntry(new ZipEntry("[Content_Types].xml"));
		zip.write(buf.toByteArray());
		zip.closeEntry();
		zip.finish();
	}
}
