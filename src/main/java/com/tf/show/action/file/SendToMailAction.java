/*
 * Hands the current document to ShowActions.sendAsMailAttachment when the event's application is a
 * ShowEditorContext, and ignores any other application; FilterCondition is its only enabling
 * condition.
 */
package com.tf.show.action.file;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action to send the document as an attachment.
 * 
 */
public class SendToMailAction extends ShowAction {

	@Override
	protected void addConditions() {
		// add conditions
		if (conditionNames==null) {
			// The list is created lazily, and each call appends, so a second call would add
			// FilterCondition again.
			conditionNames = new ArrayList<String>();
		}
		
		conditionNames.add("FilterCondition");
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		if (getShowApplication(event) instanceof ShowEditorContext) {
			ShowActions.sendAsMailAttachment((ShowEditorContext)getShowApplication(event));
		}
	}
}
