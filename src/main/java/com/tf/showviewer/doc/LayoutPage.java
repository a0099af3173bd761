package com.tf.showviewer.doc;

/** A layout page, as ShowDocument.getLayoutPage returns it. */
public interface LayoutPage {
}
