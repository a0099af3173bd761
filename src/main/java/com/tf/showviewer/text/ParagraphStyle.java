package com.tf.showviewer.text;

/** The level style that applies to a paragraph. */
public interface ParagraphStyle extends TextAttributes {
}
