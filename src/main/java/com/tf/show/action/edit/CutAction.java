/*
 * Cuts the selection through ShowActions for an editor context; its enabled flag follows the base
 * class except when a clear condition reports enabled.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.uistate.ClearCondition;
import com.tf.show.uistate.CanCopyCondition;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class CutAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext )
			ShowActions.cutSelection((ShowEditorContext)getShowApplication(e));
	}
	
	protected void addConditions() {
		if ( conditionNames == null )
			conditionNames = new ArrayList<String>();
		conditionNames.add("SlideCountCondition");
		conditionNames.add("ClearCondition");
		conditionNames.add("FilterCondition");
	}
	
	public synchronized void onStateChanged(UIState state) {
		// An enabled ClearCondition is not enough: a new CanCopyCondition for the same application
		// decides and the base handling is skipped, so cut needs both clearing and copying to be
		// possible.
		if (state instanceof ClearCondition && state.isEnabled()) {
			CanCopyCondition ccc = new CanCopyCondition(state.getApplication());
			if (ccc.isEnabled()) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}
			
			return;
		}
		
		super.onStateChanged(state);
	}

}
