package com.tf.showviewer.util;

import java.io.File;
import java.io.IOException;
import java.net.URI;

/** Resolves and shows the targets of hyperlinks to files. */
public class PathUtil {
	/** Resolves a relative link against the directory of the document at {@code docPath}. */
	public static URI resolve(URI link, String docPath) throws IOException {
		if (docPath == null || docPath.length() == 0)
			throw new IOException("The document has no location to resolve " + link + " against");
		File dir = new File(docPath).getCanonicalFile().getParentFile();
		return dir.toURI().resolve(link);
	}

	/** A file URI as a local path, any other as decoded text. */
	public static String toDisplayString(URI uri) {
		return "file".equals(uri.getScheme()) && uri.isAbsolute() && uri.getAuthority() == null ? new File(uri).getPath() : UriUtil.toDisplayString(uri);
	}
}
