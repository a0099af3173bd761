package com.tf.showviewer.doc.external;

/** A hyperlink object (see ExternalHyperlink). */
public interface HyperlinkObject {
}
