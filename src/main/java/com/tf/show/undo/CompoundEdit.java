package com.tf.show.undo;

import com.tf.show.ShowEditorContext;

/** Edits collected into one undo step that returns to the view it was made in. */
public class CompoundEdit extends ShowCompoundEdit {
	public CompoundEdit(ShowEditorContext context) {
		super(context);
	}
}
