/*
 * Opens the autocorrect dialog when the event comes from an editor context.
 */
package com.tf.show.action.tools;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action for displaying the autocorrect dialog.
 */
public class AutoCorrectAction extends ShowAction {

	public AutoCorrectAction() {
		super();
	}

	protected void initConditions() {
		// An existing list is kept and extended, so names added before this call stay in place.
		if (conditionNames == null) {
			conditionNames = new ArrayList();
		}
		
		conditionNames.add("FilterCondition");
	}

    @Override
	public void actionPerformed(ActionEvent e) {
		// Events from a non-editor context are ignored.
		if (getShowApplication(e) instanceof ShowEditorContext) {
			ShowActions.showAutoCorrectorDialog(
                    (ShowEditorContext) getShowApplication(e));
		}
	}
}
