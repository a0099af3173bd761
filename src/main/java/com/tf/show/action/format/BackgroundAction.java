package com.tf.show.action.format;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action to handle the "Background..." command.
 * 
 */
public class BackgroundAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent event) {
		if (getShowApplication(event) instanceof ShowEditorContext) {
			// Other application types are ignored.
			ShowActions.showBackgroundDialog((ShowEditorContext)getShowApplication(event));
		}
	}
	
	@Override
	protected void addConditions() {
		// add conditions
		if (conditionNames==null) {
			conditionNames = new ArrayList<String>();
		}
		conditionNames.add("SlideCountCondition");
		conditionNames.add("SlideSelectCondition");
		conditionNames.add("FilterCondition");
	}

	@Override
	public synchronized void updateEnabled(UIState uiState) {
		// The base result comes first so that the page check below can override it. That check can
		// only disable the action, never enable it.
		super.updateEnabled(uiState);
		
		// A page with its background disabled always leaves this action disabled, whatever the
		// conditions say. With no slide left there is no page (and the slide count disables it).
		ShowDocument2 page = uiState.getApplication().getIBasePane().getPage();
		if (page != null && page.isBackgroundDisabled()) {
			setEnabled(false);
		}
	}
}
