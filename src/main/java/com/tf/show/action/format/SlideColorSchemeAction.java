/*
 * Passes 91 to ShowActions.setZoom for a ShowEditorContext application, ignoring any other;
 * NotePageCondition and FilterCondition govern enabling.
 */
package com.tf.show.action.format;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action for the "Color Schemes..." command.
 * 
 */
public class SlideColorSchemeAction extends ShowAction {

	@Override
	protected void addConditions() {
		// add conditions
		if (conditionNames==null) {
			conditionNames = new ArrayList<String>();
		}
		conditionNames.add("NotePageCondition");
		conditionNames.add("FilterCondition");
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (getShowApplication(event) instanceof ShowEditorContext) {
			// The slide design and slide layout actions make this same call with 89 and 90, so the
			// number alone tells the three apart.
			ShowActions.setZoom((ShowEditorContext)getShowApplication(event), 91);
		}
	}
	
}
