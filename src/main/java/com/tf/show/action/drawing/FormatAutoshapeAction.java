/*
 * Runs ShowActions.formatShape when the event's application is a ShowEditorContext, and lists the
 * slide-count, shape-selected and filter conditions as its conditions.
 */
package com.tf.show.action.drawing;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class FormatAutoshapeAction extends ShowAction {

	public void actionPerformed(ActionEvent e) {
		if(getShowApplication(e) instanceof ShowEditorContext) {	
			ShowActions.formatShape((ShowEditorContext)getShowApplication(e));
		}
	}

	protected void initConditions() {
		// The list may already exist; the condition names are appended to it.
		if (conditionNames == null) {
			conditionNames = new ArrayList();
		}
		conditionNames.add("SlideCountCondition");
		conditionNames.add("ShapeSelectedCondition");
		conditionNames.add("FilterCondition");
	}	
}
