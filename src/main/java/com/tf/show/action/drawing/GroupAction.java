/*
 * Groups shapes through ShowActions.groupShapes when the event's application is a
 * ShowEditorContext; FilterCondition is its only listed condition.
 */
package com.tf.show.action.drawing;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class GroupAction extends ShowAction {

	protected void initConditions() {
		// The list is created only if absent, then FilterCondition is appended.
		if(conditionNames==null) {
			conditionNames = new ArrayList();
		}
		conditionNames.add("FilterCondition");
	}

    /* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if(getShowApplication(e) instanceof ShowEditorContext) {	
			ShowActions.groupShapes((ShowEditorContext)getShowApplication(e));
		}
	}
}
