/*
 * Selects all shapes through ShowActions for an editor context. A SlideSorterCondition is handled
 * here instead of by the base class and picks the enablement source from the current view type or
 * view mode; all other states go to the base class.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.uistate.SlideSorterCondition;
import com.tf.show.uistate.HasContentCondition;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SelectAllAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext )
			ShowActions.selectAllShapes((ShowEditorContext)getShowApplication(e));
	}
	
	protected void addConditions() {
		if ( conditionNames == null )
			conditionNames = new ArrayList<String>();
		conditionNames.add("MasterModeSelectCondition");
		conditionNames.add("SlideCountCondition");
		conditionNames.add("SelectableCondition");
		conditionNames.add("FilterCondition");
	}
	
	public synchronized void onStateChanged(UIState state) {
		if ( state instanceof SlideSorterCondition ) {
			SlideSorterCondition sCondition = (SlideSorterCondition)state;
			
			// View type 4 on the base pane enables the action from the document flag; otherwise
			// editor view mode 4 enables it only if a new HasContentCondition is enabled, and any
			// other view leaves enablement unchanged.
			if (	sCondition.getApplication().getIBasePane().getViewType()
					== 4 ) {
				setEnabled(sCondition.hasDocumentFlag());
			} else if ( ((ShowEditorContext)sCondition.getApplication()).getEditorUI().getViewMode() == 4 ) {
				HasContentCondition hcc = new HasContentCondition(sCondition.getApplication());
				setEnabled( hcc.isEnabled() );
			}
		} else {
			super.onStateChanged(state);
		}
	}
}
