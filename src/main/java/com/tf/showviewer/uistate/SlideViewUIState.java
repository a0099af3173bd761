package com.tf.showviewer.uistate;

import com.tf.showviewer.IShowApplication;

/** A condition about which kind of slide view is shown; slide-view actions enable from their conditions only on its changes. */
public abstract class SlideViewUIState extends UIState {

	public SlideViewUIState(IShowApplication application) {
		super(application);
	}
}
