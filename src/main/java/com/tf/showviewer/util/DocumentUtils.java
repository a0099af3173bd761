/*
 * Returns a presentation's document properties, creating an empty set and storing it on the
 * document when none exists, so callers never receive null.
 */
package com.tf.showviewer.util;

import com.tf.showviewer.doc.DocumentProperties;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;

/** Access to a presentation's properties, created on first use. */
public class DocumentUtils {
	public static DocumentProperties getDocumentProperties(ShowDocument doc, ShowDocument2 page) {
		DocumentProperties p = doc.getDocumentProperties();
		// The new set is stored on the document before it is returned.
		if (p == null)
			doc.setDocumentProperties(p = new DocumentProperties());
		return p;
	}
}
