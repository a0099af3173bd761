/*
 * Enables table-selection commands only for an editor view whose edit mode is 10, 11 or 12. Mode 9
 * is accepted by TableEditingState but not here. Viewer mode and non-editor views give false.
 */
package com.tf.show.uistate;

import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.UIState;

/**
 * TableSelectionState
 *
 */
public class TableSelectionState extends UIState {

	public TableSelectionState(IShowApplication context) {
		super(context);
	}

	/**
	 * 1. Editor & Viewer mode인지 판단한다.<br>
	 * 2. Editor view의 edit mode가 10, 11, 12 중 하나일때 활성화<br>
	 * @return
	 */
	@Override
	public boolean isEnabled() {
		if (application.isViewerMode()){
			return false;
		}
		
		ShowEditorContext show = ((ShowEditorContext) getApplication());
		DocumentView view = show.getEditorUI().getView();
		if (view.isEditor()) {
		    int mode = ((DrawingEditor)view).getEditMode();
		    // Mode 9 and every other unlisted mode break out of the switch and reach the final
		    // false.
		    switch (mode) {
	        case 10:
	        case 11:
	        case 12:
	            return true;
            default:
                break;
	        }
		}
		return false;
	}
}
