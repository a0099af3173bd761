/*
 * Computes an enabled state from the editor's view state. Outside normal view it is false; in the
 * sorter view it needs page selection mode 0 and at most one selected slide; in any other view it
 * is true. hasDocumentFlag separately reports whether a current document exists with its document
 * flag set.
 */
package com.tf.show.uistate;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.uistate.UIState;

public class SlideSorterCondition extends UIState {

	public SlideSorterCondition(IShowApplication application) {
		super(application);
	}

	public boolean hasDocumentFlag() {
		ShowDocument2 pDoc = getApplication().getIBasePane().getCurrentDocument();
		if (pDoc != null && pDoc.isDocumentFlagSet()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * @return allowed or not.
	 */
	public boolean isAllowed() {
		return false;
	}

	/**
	 * 
	 * @return allowed or not.
	 */
	@Override
	public boolean isEnabled() {
		ShowEditorContext editorCon = (ShowEditorContext)application;
		
		DocumentView ipresent = editorCon.getIBasePane().getActiveView();
		
		if (!editorCon.getEditorUI().isNormalView()) return false;

		if (ipresent.isSorterView()) {
			boolean allowed = ((SorterView)ipresent).getPageSelectionMode() == 0;
			
			// More than one selected slide clears the flag: two selected slides give false even in
			// mode 0.
			allowed &= !(editorCon.getEditorUI().getSelectionInfo().getSelectedSlides().size() > 1);
			
			return allowed;
		}
		else {
			return true;
		}
		
	}
	
}
