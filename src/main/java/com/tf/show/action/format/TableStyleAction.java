/*
 * Calls ShowActions.setZoom with 93 for a ShowEditorContext application. Slide view states go
 * through the inherited check over its three conditions, while any other state enables the action
 * by view mode alone.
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
 * Action for the "Table Styles" command.
 * 
 */
public class TableStyleAction extends ShowAction {

	@Override
	protected void addConditions() {
		// add conditions
		if (conditionNames==null) {
			conditionNames = new ArrayList<String>();
		}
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
			// Unlike the slide layout action, mode 1 also disables here: modes 1, 3 and 4 give
			// false, and any other mode, for example 2, gives true.
			switch(uiState.getApplication().getIBasePane().getViewMode()) {
			   case 1:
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
			ShowActions.setZoom((ShowEditorContext)getShowApplication(event), 93);
		}
	}
}
