package com.tf.showviewer.filter;

import com.tf.io.DocumentInputStream;
import com.tf.show.filter.binary.ShowBinaryReader;
import com.tf.showviewer.filter.exception.FilterException;
import com.tf.showviewer.filter.exception.FilterIOException;

import java.io.IOException;

/** Picks the filter that reads a document by the first bytes of its stream. */
public final class FilterFactory {
	private FilterFactory() {
	}

	/**
	 * A zip package gets the OOXML presentation filter, an OLE2 compound file the binary one; anything else is refused.
	 *
	 * @param path the file name, for messages (may be null)
	 */
	public static DocumentFilter createFilter(DocumentInputStream in, String path) throws FilterException {
		byte[] head = new byte[4];
		int n;
		try {
			in.mark(head.length);
			n = in.readNBytes(head, 0, head.length);
			in.reset();
		} catch (IOException e) {
			throw new FilterIOException(e);
		}
		String name = path == null ? "The document" : path;
		if (n == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4)
			return new DocumentFilter();
		if (n == 4 && (head[0] & 0xFF) == 0xD0 && (head[1] & 0xFF) == 0xCF && head[2] == 0x11 && (head[3] & 0xFF) == 0xE0)
			return new ShowBinaryReader();
		throw new FilterException(name + " is not a presentation.");
	}
}
