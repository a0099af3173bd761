/*
 * Enables table-editing commands when the editor UI shows an editor view whose DrawingEditor edit
 * mode is 9, 10, 11 or 12. Viewer mode returns false before the view is read, and non-editor views
 * keep the initial false.
 */
package com.tf.show.uistate;

import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.UIState;

/**
 * TableEditingState<br>
 *
 */
public class TableEditingState extends UIState {

    public TableEditingState(IShowApplication context) {
        super(context);
    }

    /**
     * 1. Editor & Viewer mode인지 판단한다.<br>
     * 2. Editor view의 edit mode가 9, 10, 11, 12 중 하나일때 활성화<br>
     *
     * @return
     */
    @Override
    public boolean isEnabled() {
            boolean rst = false;
    	
    		if (application.isViewerMode()){
    			return rst;		
    		}
    		ShowEditorContext show = ((ShowEditorContext) getApplication());
    		DocumentView view = show.getEditorUI().getView();
    		if (view.isEditor()) {
    			DrawingEditor editor = (DrawingEditor)view;
    			// Any other mode, for example 7, reaches default and yields false.
    			switch (editor.getEditMode()) {
    				case 9:
    				case 10:
    				case 11:
    				case 12:
    					rst = true; break;
    				default :
    					rst = false;
    			}
    		}

    		return rst;
    }
}
