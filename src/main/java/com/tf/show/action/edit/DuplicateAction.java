/*
 * Duplicates the selection through ShowActions for an editor context and names the slide count,
 * duplicatable and filter conditions for the base class; other application types are ignored.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class DuplicateAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext )
			ShowActions.duplicateSelection((ShowEditorContext)getShowApplication(e));
	}

	protected void addConditions() {
		if ( conditionNames == null )
			conditionNames = new ArrayList<String>();
		conditionNames.add("SlideCountCondition");
		conditionNames.add("DuplicatableCondition");
		conditionNames.add("FilterCondition");
	}
	
}
