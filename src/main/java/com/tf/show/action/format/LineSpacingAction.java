/*
 * Opens ShowActions.showLineSpacingDialog for a ShowEditorContext application only; it is gated by
 * SlideCountCondition, AllHaveTextCondition and FilterCondition.
 */
package com.tf.show.action.format;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action to handle the "Line Spacing" command.
 * 
 */
public class LineSpacingAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent event) {
		if (getShowApplication(event) instanceof ShowEditorContext) {
			ShowActions.showLineSpacingDialog((ShowEditorContext)getShowApplication(event));
		}
	}
	
	@Override
	protected void addConditions() {
		// add conditions
		if (conditionNames==null) {
			// Created on first use; each call appends all three names, so a second call duplicates
			// them.
			conditionNames = new ArrayList<String>();
		}
		conditionNames.add("SlideCountCondition");
		conditionNames.add("AllHaveTextCondition");
		conditionNames.add("FilterCondition");
	}
}
