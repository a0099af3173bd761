package com.tf.showviewer.text;

/** The text style of one outline level of a master. */
public interface TextLevelStyle extends TextAttributes {
}
