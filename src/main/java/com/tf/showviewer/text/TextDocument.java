package com.tf.showviewer.text;

/** A text document as seen by shape update code. */
public interface TextDocument extends MutableText {
}
