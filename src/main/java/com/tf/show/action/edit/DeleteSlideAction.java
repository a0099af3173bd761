/*
 * Runs ShowActions.applyOutlineAction for an editor context, with enablement taken from the base
 * class and then overridden by any DeleteSlideCondition.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.uistate.DeleteSlideCondition;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class DeleteSlideAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext ) {
			ShowActions.applyOutlineAction((ShowEditorContext)getShowApplication(e));
		}
	}

	protected void addConditions() {
		if ( conditionNames == null )
			conditionNames = new ArrayList<String>();
		conditionNames.add("SlideCountCondition");
		conditionNames.add("DeleteSlideCondition");
		conditionNames.add("FilterCondition");
	}
	
	public synchronized void onStateChanged(UIState state) {
		// The base handling runs first so the DeleteSlideCondition result below replaces it;
		// swapping the order would let the base class overwrite that result.
		super.onStateChanged(state);
		if (state instanceof DeleteSlideCondition) {
			setEnabled(((DeleteSlideCondition) state).isEnabled());
		}
	}
}
