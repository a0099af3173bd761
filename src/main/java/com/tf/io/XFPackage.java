package com.tf.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** A zip package (e.g. .pptx/.potx) read into memory: its parts by name, and its bytes as a whole. */
public class XFPackage implements DocumentSource {

	private byte[] data;
	private final Map<String, byte[]> parts = new LinkedHashMap<>();

	/** Reads the whole package from in (in is not closed). */
	public XFPackage(InputStream in) throws IOException {
		data = in.readAllBytes();
		try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(data))) {
			for (ZipEntry e; (e = zin.getNextEntry()) != null;) {
				if (!e.isDirectory()) {
					parts.put(e.getName(), zin.readAllBytes());
				}
			}
		}
	}

	/** Names of the parts, e.g. "ppt/presentation.xml", in package order. */
	public List<String> getPartNames() {
		return new ArrayList<>(parts.keySet());
	}

	/** The part's content; a leading "/" in name is ignored. Null when there is no such part. */
	public InputStream getInputStream(String name) {
		byte[] b = parts.get(name.startsWith("/") ? name.substring(1) : name);
		return b == null ? null : new ByteArrayInputStream(b);
	}

	@Override
	public InputStream openStream() {
		return new ByteArrayInputStream(data);
	}

	/** Releases the package's content. */
	public void dispose() {
		parts.clear();
		data = new byte[0];
	}
}
