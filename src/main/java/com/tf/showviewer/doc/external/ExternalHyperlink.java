package com.tf.showviewer.doc.external;

import com.tf.showviewer.doc.anim.CTHyperlink;
import java.net.URI;
import java.net.URISyntaxException;

/** A hyperlink of the presentation: a target address (or ppaction:// action) and a sub-address in the target. */
public class ExternalHyperlink extends ExternalObject implements Hyperlink, HyperlinkObject {
	private URI uri;
	private String subAddress;
	private CTHyperlink hyperlink;

	/** A hyperlink made from its element (target, action, tooltip). */
	public ExternalHyperlink(CTHyperlink link) {
		this((URI) link.getTarget(), null);
		hyperlink = link;
	}

	/** The hyperlink element written to the file; made from the location when the link was not built from one. */
	public CTHyperlink getHyperlink() {
		if (hyperlink == null) {
			hyperlink = new CTHyperlink("hlinkClick");
			hyperlink.setUri(getUpdatedLocation());
		}
		return hyperlink;
	}

	public ExternalHyperlink(URI uri, String subAddress) {
		this.uri = uri;
		this.subAddress = subAddress;
	}

	/** The target; for a link without one, its ppaction:// action (a jump to the first, next... slide, a custom show). */
	public URI getUri() {
		return uri != null ? uri : getLocation();
	}

	public String getSubAddress() {
		return subAddress;
	}

	/** The link's ppaction:// action when it has one (such as a jump to a slide), else its target. */
	public URI getLocation() {
		String action = hyperlink == null ? null : hyperlink.getAction();
		return action != null ? URI.create(action) : uri;
	}

	public URI getAddress() {
		return getUpdatedLocation();
	}

	/** The location with the sub-address as fragment. */
	public URI getUpdatedLocation() {
		if (uri == null || subAddress == null)
			return uri;
		try {
			String fragment = new URI(null, null, subAddress).getRawFragment();
			return URI.create(uri + "#" + fragment);
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
