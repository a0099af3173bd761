/*
 * Reports the active view's canPaste answer when that view implements DocumentEditActions; viewer
 * mode and views without that interface give false.
 */
package com.tf.show.uistate;

import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.DocumentEditActions;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.UIState;

public class ShowDocumentCondition extends UIState {

	public ShowDocumentCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		if (application.isViewerMode())
			return false;
		
		ShowEditorContext editorContext = (ShowEditorContext)getApplication();
		DocumentView cui = editorContext.getIBasePane().getActiveView();
		
		boolean allowed = false;
		// A view without DocumentEditActions cannot be asked, so the default false stands.
		if (cui instanceof DocumentEditActions) {
			allowed = ((DocumentEditActions)cui).canPaste();
		}
		
		return allowed;
	}
	
}
