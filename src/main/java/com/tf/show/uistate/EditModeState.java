/*
 * Enables edit mode unless the application is in viewer mode or the base pane's current view is
 * read-only. The viewer-mode test runs first and short-circuits.
 */
package com.tf.show.uistate;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.uistate.UIState;

public class EditModeState extends UIState {

	public EditModeState(IShowApplication context) {
		super(context);
	}

	@Override
	public boolean isEnabled() {
		int i = 0;
		if (application.isViewerMode()) {
			return false;
		}else if(((ShowEditorContext)application).getIBasePane().getView().isReadOnly()){
			return false;
		}
		return true;
	}
}
