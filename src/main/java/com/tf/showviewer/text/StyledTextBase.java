package com.tf.showviewer.text;

/** Base view of styled text used by the paste and edit helpers. */
public interface StyledTextBase extends MutableText {
}
