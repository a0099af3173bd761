/*
 * Calls ShowActions.redoEdit for an editor context; an UndoRedoCondition sets enablement from
 * canRedo, while every other state goes to the base class.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.uistate.UndoRedoCondition;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class RedoAction extends ShowAction {

	@Override
	protected void addConditions() {
		if ( conditionNames == null )
			conditionNames = new ArrayList<String>();
		conditionNames.add("FilterCondition");
		conditionNames.add("UndoRedoCondition");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext )
			ShowActions.redoEdit((ShowEditorContext)getShowApplication(e));
	}
	
	public synchronized void onStateChanged(UIState state) {
		if (state instanceof UndoRedoCondition) {
			UndoRedoCondition urc = (UndoRedoCondition) state;
			// setEnabled runs only when the value changes, so a repeated state leaves the action
			// untouched.
			if (isEnabled() != urc.canRedo())
				setEnabled(urc.canRedo());
		} else {
			super.onStateChanged(state);
		}
	}

}
