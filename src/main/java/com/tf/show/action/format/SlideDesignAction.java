/*
 * Calls ShowActions.setZoom with 89 when the event's application is a ShowEditorContext, and
 * ignores any other application; FilterCondition is its only enabling condition.
 */
package com.tf.show.action.format;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action for the "Slide Design..." command.
 * 
 */
public class SlideDesignAction extends ShowAction {
	
	@Override
	protected void addConditions() {
		// add conditions
		if (conditionNames==null) {
			// Each call appends FilterCondition again, so the list holds it once only if this runs
			// once.
			conditionNames = new ArrayList<String>();
		}
		conditionNames.add("FilterCondition");
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (getShowApplication(event) instanceof ShowEditorContext) {
			ShowActions.setZoom((ShowEditorContext)getShowApplication(event), 89);
		}
	}
}
