package com.tf.showviewer.doc.external;

import java.net.URI;

/** A hyperlink target: its location and the location after slide ids were renumbered. */
public interface Hyperlink {
	URI getLocation();

	URI getUpdatedLocation();
}
