/*
 * Calls ShowActions.findNext for an editor context; it names only the not-master condition, fewer
 * than the find and replace actions name.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class FindRepeatAction extends ShowAction {

	@Override
	protected void addConditions() {
		if ( conditionNames == null )
			conditionNames = new ArrayList<String>();
		conditionNames.add("NotMasterCondition");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext )
			ShowActions.findNext((ShowEditorContext)getShowApplication(e));
	}
}
