package com.tf.showviewer.text;

/** A range of text described as attributes (see {@link TextSelection}). */
public interface TextRange extends TextAttributes {
}
