package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;

/** The master view is shown, so the master toolbar's commands apply. */
public class MasterToolbarCondition extends FormatPanelState {

	public MasterToolbarCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		return !isViewerMode() && getApplication().getIBasePane().isMasterView();
	}
}
