package com.tf.showviewer.text;

/** A document text can be inserted into and removed from. */
public interface TextContainer extends MutableText {
}
