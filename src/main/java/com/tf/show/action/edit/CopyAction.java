/*
 * Copies the current selection through ShowActions when the event's application is an editor
 * context, and names the slide count, selection and filter conditions for the base class.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class CopyAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext )
			ShowActions.copySelection((ShowEditorContext)getShowApplication(e));
	}
	
	protected void addConditions() {
		if ( conditionNames == null )
			conditionNames = new ArrayList<String>();
		conditionNames.add("SlideCountCondition");
		conditionNames.add("SelectCondition");
		conditionNames.add("FilterCondition");
	}
	
}
