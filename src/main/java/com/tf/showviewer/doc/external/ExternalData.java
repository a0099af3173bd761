package com.tf.showviewer.doc.external;

/** An external object as the media options read it (see ExternalObject). */
public interface ExternalData {
}
