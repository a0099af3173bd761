package com.tf.showviewer.doc.external;

import java.net.URI;

/** Media in a local file. */
public class ExternalFile extends ExternalMedia {
	public ExternalFile(URI location) {
		super(location);
	}
}
