/*
 * Builds a MasterLayoutDialog for a ShowEditorContext application and makes it visible. Enabling
 * comes from the inherited condition check and is then refined by the document flag when an
 * enabled SlideSorterCondition arrives.
 */
package com.tf.show.action.format;

import com.tf.show.ShowEditorContext;
import com.tf.show.ui.dlg.MasterLayoutDialog;
import com.tf.show.uistate.SlideSorterCondition;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action for the "Master Layout" command
 * 
 */
public class MasterLayoutAction extends ShowAction {

	@Override
	protected void addConditions() {
		// add conditions
		if (conditionNames==null) {
			conditionNames = new ArrayList<String>();
		}
		
		conditionNames.add("MasterModeSelectCondition");
		conditionNames.add("FilterCondition");
	}

	@Override
	public synchronized void updateEnabled(UIState uiState) {
		super.updateEnabled(uiState);
		if (uiState instanceof SlideSorterCondition) {
			SlideSorterCondition condition = (SlideSorterCondition) uiState;
			// An enabled SlideSorterCondition replaces whatever super.updateEnabled set with
			// hasDocumentFlag, so it can turn the action on or off; a disabled one leaves the
			// inherited result.
			if (condition.isEnabled()) {
				setEnabled(condition.hasDocumentFlag());
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (getShowApplication(event) instanceof ShowEditorContext) {
			ShowEditorContext kong = (ShowEditorContext)getShowApplication(event);
			MasterLayoutDialog dialog = new MasterLayoutDialog(kong);
			dialog.setVisible(true);
		}
	}
}
