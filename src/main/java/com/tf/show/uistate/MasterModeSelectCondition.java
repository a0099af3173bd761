package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ui.ShowBasePane;

/** The master view is shown with a master or layout selected. */
public class MasterModeSelectCondition extends SlideSorterCondition {

	public MasterModeSelectCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		ShowBasePane pane = getApplication().getIBasePane();
		return !isViewerMode() && pane.isMasterView() && pane.getCurrentDocument() != null;
	}
}
