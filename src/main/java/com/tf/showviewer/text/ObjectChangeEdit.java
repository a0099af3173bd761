package com.tf.showviewer.text;

import javax.swing.undo.CompoundEdit;

/** The part of a text edit that changed an embedded object. */
public class ObjectChangeEdit extends CompoundEdit {
}
