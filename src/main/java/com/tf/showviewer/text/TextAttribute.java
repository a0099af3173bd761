package com.tf.showviewer.text;

/** The attributes of one character or paragraph element. */
public interface TextAttribute extends TextCharacter {
}
