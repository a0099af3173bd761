/*
 * Enables editing commands based on the base pane's current view. A read-only view disables them,
 * and a sorter view allows them only when its view mode is 0. Any other view enables them.
 */
package com.tf.show.uistate;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.uistate.UIState;

public class EditEnabledState extends UIState {

	public EditEnabledState(IShowApplication context) {
		super(context);
	}

	/**
	 * Enabled unless the view is read-only or a sorter view whose mode is not 0.
	 * @return
	 */
	@Override
	public boolean isEnabled() {
		boolean result = true;
        ShowEditorContext show = (ShowEditorContext) application;
		DocumentView view = show.getIBasePane().getView();
		if (view.isReadOnly()) {
			result = false;
		} else if (view.isSorter()) {
			if (((SorterView) view).getViewMode() != 0) {
				result = false;
			}
		}
		return result;
	}
}
