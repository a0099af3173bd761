package com.tf.showviewer.text;

/** The attribute set of one placeholder text style level. */
public interface TextStyles extends TextAttributes {
}
