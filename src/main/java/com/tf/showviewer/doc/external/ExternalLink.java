package com.tf.showviewer.doc.external;

import java.net.URI;

/** Media at a linked address (not a local file). */
public class ExternalLink extends ExternalMedia {
	public ExternalLink(URI location) {
		super(location);
	}
}
