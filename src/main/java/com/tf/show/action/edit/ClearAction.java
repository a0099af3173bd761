/*
 * Deletes the current selection through ShowActions for an editor context, and keeps its enabled
 * flag equal to the isAllowed value of the latest state it receives.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class ClearAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext )
			ShowActions.deleteSelection((ShowEditorContext)getShowApplication(e));
	}
	
	protected void addConditions() {
		if ( conditionNames == null )
			conditionNames = new ArrayList<String>();
		conditionNames.add("SlideCountCondition");
		conditionNames.add("ClearCondition");
		conditionNames.add("FilterCondition");
	}
	
	public synchronized void onStateChanged(UIState state) {
		// The base class is not consulted: whichever state arrives last decides, and setEnabled
		// runs only on a change.
		if (isEnabled() != state.isAllowed()) {
			setEnabled(state.isAllowed());
		}
	}
	
}
