/*
 * Opens ShowActions.showBulletDialog for a ShowEditorContext application and ignores any other
 * application; enabling depends on SlideCountCondition and AllHaveTextCondition.
 */
package com.tf.show.action.format;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action to handle the "Bullets and Numbering..." command.
 * 
 */
public class BulletAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent event) {
		if (getShowApplication(event) instanceof ShowEditorContext) {
			ShowActions.showBulletDialog((ShowEditorContext)getShowApplication(event));
		}
	}
	
	@Override
	protected void addConditions() {
		// add conditions
		if (conditionNames==null) {
			// The list is created on first use; every call appends both names, so repeated calls
			// leave duplicates.
			conditionNames = new ArrayList<String>();
		}
		conditionNames.add("SlideCountCondition");
		conditionNames.add("AllHaveTextCondition");
	}
}
