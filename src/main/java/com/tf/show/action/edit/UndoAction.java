/*
 * Calls ShowActions.undoEdit for an editor context; an UndoRedoCondition sets enablement from
 * canUndo, and every other state goes to the base class.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.uistate.UndoRedoCondition;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class UndoAction extends ShowAction {

	@Override
	protected void addConditions() {
		if ( conditionNames == null )
			conditionNames = new ArrayList<String>();
		conditionNames.add("FilterCondition");
		conditionNames.add("UndoRedoCondition");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext ) {
			ShowEditorContext context = (ShowEditorContext)getShowApplication(e);
			
			// The undo manager's current edit is ended first, so undoEdit runs only after that
			// edit is closed.
			context.getUndoManager().endEdit();
			ShowActions.undoEdit(context);
		}
	}

	public synchronized void onStateChanged(UIState state) {
		if (state instanceof UndoRedoCondition) {
			UndoRedoCondition urc = (UndoRedoCondition) state;
			if (isEnabled() != urc.canUndo())
				setEnabled(urc.canUndo());
		} else {
			super.onStateChanged(state);
		}
	}

}
