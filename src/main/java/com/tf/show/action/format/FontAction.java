/*
 * Opens ShowActions.showFontDialog when the event's application is a ShowEditorContext, else does
 * nothing; enabling rests on slide count, text editability and FilterCondition.
 */
package com.tf.show.action.format;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action to handle the "Font..." command.
 * 
 */
public class FontAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent event) {
		// The instanceof check guards the cast below, so other application kinds are ignored
		// rather than failing.
		if (getShowApplication(event) instanceof ShowEditorContext) {
			ShowActions.showFontDialog((ShowEditorContext)getShowApplication(event));
		}
	}
	
	@Override
	protected void addConditions() {
		// add conditions
		if (conditionNames==null) {
			conditionNames = new ArrayList<String>();
		}
		conditionNames.add("SlideCountCondition");
		conditionNames.add("TextEditableCondition");
		conditionNames.add("FilterCondition");
	}
}
