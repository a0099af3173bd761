package com.tf.showviewer.util;

import java.net.URI;

/** Builds relationship target URIs from package part paths. */
public class UriUtils {
	/** The URI of a relative or absolute part path such as "../media/image1.png"; spaces and other illegal characters are escaped. */
	public static URI toUri(String path) {
		try {
			return new URI(null, null, path, null);
		} catch (java.net.URISyntaxException e) {
			throw new IllegalArgumentException(path, e);
		}
	}
}
