package com.tf.io;

import java.io.BufferedInputStream;
import java.io.InputStream;

/** A buffered stream over a document; supports mark/reset so a reader can look at the header to pick a filter. */
public class DocumentInputStream extends BufferedInputStream {

	public DocumentInputStream(InputStream in) {
		super(in);
	}
}
