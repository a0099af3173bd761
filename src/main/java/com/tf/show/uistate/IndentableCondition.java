package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;

/** Paragraph levels can be promoted or demoted: text is edited in the outline or a slide, not in the plain note pane. */
public class IndentableCondition extends TextEditingCondition {

	public IndentableCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean evaluate() {
		return super.evaluate() && !getApplication().getIBasePane().getDocumentView().isNoteInputView();
	}
}
