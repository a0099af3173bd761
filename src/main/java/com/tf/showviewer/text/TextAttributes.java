package com.tf.showviewer.text;

import javax.swing.text.MutableAttributeSet;

/** A mutable set of text (character or paragraph) attributes; keys are in {@link AlignmentConstants}. */
public interface TextAttributes extends MutableAttributeSet {
}
