package com.tf.showviewer.text;

/** The attributes of a character. */
public interface TextCharacter extends TextAttributes {
}
