package com.tf.showviewer.doc.external;

import java.net.URI;

/** Media (sound or movie) in a file the presentation refers to. */
public class ExternalMedia extends ExternalObject implements MediaReference, MediaFileReference {
	private URI location;

	public ExternalMedia(URI location) {
		this.location = location;
	}

	public URI getLocation() {
		return location;
	}

	public void setLocation(URI location) {
		this.location = location;
	}
}
