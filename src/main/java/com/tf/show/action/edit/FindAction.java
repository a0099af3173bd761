/*
 * Opens the find and replace dialog through ShowActions for an editor context, and names the slide
 * count, filter, note page and not-master conditions for the base class.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class FindAction extends ShowAction {
	
	protected void addConditions() {
		if ( conditionNames == null )
			conditionNames = new ArrayList<String>();
		conditionNames.add("SlideCountCondition");
		conditionNames.add("FilterCondition");
		conditionNames.add("NotePageCondition");
		conditionNames.add("NotMasterCondition");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext )
			ShowActions.showFindReplaceDialog((ShowEditorContext)getShowApplication(e));
	}

}
