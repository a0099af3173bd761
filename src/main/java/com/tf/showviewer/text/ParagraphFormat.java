package com.tf.showviewer.text;

/** Paragraph formatting of a text style. */
public interface ParagraphFormat extends TextAttributes {
}
