package com.tf.showviewer.doc.external;

import com.tf.showviewer.doc.anim.CTHyperlink;
import java.net.URI;

/** A hyperlink object (see ExternalHyperlink): its element (action, target) and address. */
public interface HyperlinkObject {
	CTHyperlink getHyperlink();

	/** The address the link points to (with its sub-address). */
	URI getAddress();
}
