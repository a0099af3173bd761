package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.uistate.SlideViewUIState;

/** Holds unless the notes page view is shown. */
public class NotePageCondition extends SlideViewUIState {

	public NotePageCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		return !getApplication().getIBasePane().getDocumentView().isNotePageView();
	}
}
