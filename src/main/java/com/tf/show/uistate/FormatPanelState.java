/*
 * Builds a ToolbarState for the format panel from the editor's current selection. The current page
 * info supplies the page state, and placeholder flags come from searching the current page by
 * placeholder type. isEnabled returns true and isAllowed returns false.
 */
package com.tf.show.uistate;

import com.tf.drawing.Shape;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.Page;
import com.tf.showviewer.doc.PageInfo;
import com.tf.showviewer.ui.ToolbarState;
import com.tf.showviewer.uistate.UIState;
import com.tf.showviewer.util.ShapeUtil;

public class FormatPanelState extends UIState {

	public FormatPanelState(IShowApplication application) {
		super(application);
	}


	/**
	 * 
	 * @return allowed or not.
	 */
	public boolean isAllowed() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
	
	public ToolbarState getFormatPanelState(){
		ToolbarState ftState = new ToolbarState();
		ShowEditorContext editorCon = (ShowEditorContext)application; 
		// If the page info is null, this method does not set the page state.
		PageInfo pDocView = editorCon.getEditorUI().getSelectionInfo().getCurrentPageInfo();
		if(pDocView != null){
			ftState.setPageState(pDocView.getPageState());
		}
		
		Page pView = editorCon.getEditorUI().getSelectionInfo().getCurrentPage();
		// Without a current page, neither placeholder flag is set here.
		if (pView != null) {
			Shape shape = ShapeUtil.findPlaceholder(pView, 1);
			if (shape != null) {
				ftState.setPrimaryPlaceholder(true);
			} else {
				ftState.setPrimaryPlaceholder(false);
			}

			shape = ShapeUtil.findPlaceholder(pView, 3);
			Shape shape1 = ShapeUtil.findPlaceholder(pView, 5);
			Shape shape2 = ShapeUtil.findPlaceholder(pView, 4);
			// The content flag is true if the page has a placeholder of type 3, 5 or 4, in any
			// combination.
			if (shape != null || shape1 != null || shape2 != null) {
				ftState.setContentPlaceholder(true);
			} else {
				ftState.setContentPlaceholder(false);
			}
		}

		return ftState;
	}
}
