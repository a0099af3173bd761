package com.tf.showviewer.doc.external;

import java.net.URI;

/** A hyperlink of the presentation: a target address (or ppaction:// action) and a sub-address in the target. */
public class ExternalHyperlink extends ExternalObject implements Hyperlink, HyperlinkObject {
	private URI uri;
	private String subAddress;

	public ExternalHyperlink(URI uri, String subAddress) {
		this.uri = uri;
		this.subAddress = subAddress;
	}

	public URI getUri() {
		return uri;
	}

	public String getSubAddress() {
		return subAddress;
	}

	public URI getLocation() {
		return uri;
	}

	/** The location with the sub-address as fragment. */
	public URI getUpdatedLocation() {
		if (uri == null || subAddress == null)
			return uri;
		return URI.create(uri + "#" + subAddress);
	}
}
