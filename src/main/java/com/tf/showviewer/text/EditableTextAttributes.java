package com.tf.showviewer.text;

/** Attributes of a text range that undo edits strip and restore in place. */
public interface EditableTextAttributes extends TextAttributes {
}
