package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ui.ShowBasePane;

/** A page is shown to select in: in the master view, a master or layout. */
public class MasterModeSelectCondition extends SlideSorterCondition {

	public MasterModeSelectCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		ShowBasePane pane = getApplication().getIBasePane();
		return !isViewerMode() && pane.getCurrentDocument() != null;
	}
}
