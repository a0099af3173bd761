package com.tf.showviewer.text;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/** The part of a text edit that changed attributes (not text). */
public class AttributeChangeEdit extends CompoundEdit {
	AttributeChangeEdit(UndoableEdit change) {
		addEdit(change);
		end();
	}
}
