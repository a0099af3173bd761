/*
 * Calls ShowActions.setZoom with 90 for a ShowEditorContext application. For slide view states
 * enabling follows the inherited check over its four conditions; for every other state it depends
 * only on the current view mode.
 */
package com.tf.show.action.format;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.SlideViewUIState;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action to handle the "Slide Layout..." command.
 * 
 */
public class SlideLayoutAction extends ShowAction {

	@Override
	protected void addConditions() {
		// add conditions
		if (conditionNames==null) {
			conditionNames = new ArrayList<String>();
		}
		conditionNames.add("NotMasterCondition");
		conditionNames.add("NotePageCondition");
		conditionNames.add("SlideSorterCondition");
		conditionNames.add("FilterCondition");
	}

	@Override
	public synchronized void updateEnabled(UIState uiState) {
		
		if ((Object) uiState instanceof SlideViewUIState) {
			super.updateEnabled(uiState);
		} else {
			boolean condition;
			// The conditions are bypassed here: view modes 3 and 4 disable the action, and any
			// other mode, for example 2, enables it.
			switch(uiState.getApplication().getIBasePane().getViewMode()) {
			   case 3:
			   case 4:
			       condition = false; break;
			   default:
				   condition = true; break;
			}
			setEnabled(condition);
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (getShowApplication(event) instanceof ShowEditorContext) {
			ShowActions.setZoom((ShowEditorContext)getShowApplication(event), 90);	
		}
	}
}
