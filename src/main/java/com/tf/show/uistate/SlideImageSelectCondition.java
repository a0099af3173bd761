package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.uistate.SlideViewUIState;

/** A slide is current and shown as a picture (any view but the text outline). */
public class SlideImageSelectCondition extends SlideViewUIState {

	public SlideImageSelectCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		return getApplication().getIBasePane().getCurrentDocument() != null
				&& !getApplication().getIBasePane().getDocumentView().isOutlineView();
	}
}
