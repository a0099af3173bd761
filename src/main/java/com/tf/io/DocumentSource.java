package com.tf.io;

import java.io.IOException;
import java.io.InputStream;

/** Where a document's bytes come from; each call of openStream reads them again from the start. */
public interface DocumentSource {

	InputStream openStream() throws IOException;
}
