package com.tf.showviewer.doc.external;

import java.net.URI;

/** Media referred to by location (see ExternalMedia). */
public interface MediaReference {
	URI getLocation();
}
