package com.tf.showviewer.uistate;

import com.tf.showviewer.IShowApplication;

/** A condition about pictures in the selection; image-aware actions treat its changes specially. */
public abstract class ImageUIState extends UIState {

	public ImageUIState(IShowApplication application) {
		super(application);
	}
}
