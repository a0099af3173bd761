package com.tf.showviewer.text;

/** A document whose text may be cleared. */
public interface EditableTextDocument extends MutableText {
}
