package com.tf.showviewer.text;

/** The attributes of a run or paragraph element that a paragraph style is applied to. */
public interface RunAttributes extends TextAttributes {
}
