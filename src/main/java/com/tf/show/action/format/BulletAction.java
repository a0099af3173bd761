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
		if (getApplication(event) instanceof ShowEditorContext) {
			// Applications that are not a ShowEditorContext do nothing.
			ShowActions.showBulletDialog((ShowEditorContext)getApplication(event));
		}
	}
	
	@Override
	protected void addConditions() {
		// add conditions
		if (conditions==null) {
			conditions = new ArrayList<String>();
		}
		conditions.add("SlideCountCondition");
		// The base condition checks use this list to decide when the action is enabled.
		conditions.add("AllHaveTextCondition");
	}
}
