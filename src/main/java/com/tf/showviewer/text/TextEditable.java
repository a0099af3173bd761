package com.tf.showviewer.text;

/** A document whose text the design template applier rewrites. */
public interface TextEditable extends MutableText {
}
