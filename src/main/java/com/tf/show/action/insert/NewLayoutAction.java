/*
 * Action that calls ShowActions.insertNewSlide for a ShowEditorContext; unlike the other insert
 * actions it is gated by FilterCondition alone, with no slide-count check.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class NewLayoutAction extends ShowAction {

	protected void initConditions() {
		if (conditionNames == null) {
			conditionNames = new ArrayList<String>();
		}
		conditionNames.add("FilterCondition");
	}

	public void actionPerformed(ActionEvent e) {
		if (getShowApplication(e) instanceof ShowEditorContext) {
			ShowActions.insertNewSlide((ShowEditorContext) getShowApplication(e)); 
		}
	}
}
