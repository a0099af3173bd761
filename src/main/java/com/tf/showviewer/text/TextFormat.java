package com.tf.showviewer.text;

/** The paragraph and character format of one outline level of a presentation text type. */
public interface TextFormat extends TextAttributes {
}
