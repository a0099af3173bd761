package com.tf.showviewer.util;

import java.net.URI;

/** Shows hyperlink URIs to the user. */
public class UriUtil {
	/** The URI with escapes decoded, e.g. "http://a.com/my file". */
	public static String toDisplayString(URI uri) {
		String s = uri.getScheme() == null ? uri.getPath() : uri.getScheme() + ":" + uri.getSchemeSpecificPart();
		return uri.getFragment() == null ? s : s + "#" + uri.getFragment();
	}
}
