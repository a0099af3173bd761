package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.uistate.UIState;

/** Holds unless the plain-text note input pane is the active view. */
public class InputNoteCondition extends UIState {

	public InputNoteCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		return !getApplication().getIBasePane().getActiveView().isNoteInputView();
	}
}
