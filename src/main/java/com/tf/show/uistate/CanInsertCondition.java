/*
 * Reports whether insertion is enabled for the active view: outline and note-input views allow it,
 * and preview and note views do not. Sorter mode needs page selection mode 0, and the editor view
 * needs a current document.
 */
package com.tf.show.uistate;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.uistate.UIState;

public class CanInsertCondition extends UIState {

	public CanInsertCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		boolean result = false;
		ShowEditorContext sEditorCon = (ShowEditorContext)getApplication();
		DocumentView ipresent = sEditorCon.getIBasePane().getActiveView();
		if (ipresent.isOutlineView()) {
			result = true;
		} else if (ipresent.isPreviewView()) {
			result = false;
		} else if (ipresent.isNoteInputView()) {
			result = true;
		} else if (ipresent.isNoteView()) {
			result = false;
		} else if (ipresent.isSorterMode()) {
			result = ((SorterView)ipresent).getPageSelectionMode() == 0;
		} else if (ipresent.isEditorView() && sEditorCon.getEditorUI().getCurrentDocument() != null) {
			result = true;
		}
        
		return result;
	}

}
