/*
 * Enables editing unless the application is in viewer mode or the active document view is the
 * note-input view.
 */
package com.tf.show.uistate;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.UIState;

public class EditModeCondition extends UIState {

	public EditModeCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		boolean canEdit = true;
		
		if (application.isViewerMode()) 
			return false;
		
		ShowEditorContext sContext = (ShowEditorContext)application;
		
		DocumentView ipresent = sContext.getIBasePane().getActiveView();
		
		// Only this check decides the result; the initial true is always replaced.
		canEdit = !ipresent.isNoteInputView();
		
		return canEdit;
	}

}
