/*
 * Opens a modal-style MasterLayoutNameChangeDialog for an editor context and adds two condition
 * names to the inherited list; other application types open nothing.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.ui.dlg.MasterLayoutNameChangeDialog;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class ChangeSlideNameAction extends ShowAction{

	@Override
	protected void addConditions() {
		// The inherited list may not exist yet, so it is created before the names are added.
		if ( conditionNames == null ) 
			conditionNames = new ArrayList<String>();
		conditionNames.add("MasterModeSelectCondition");
		conditionNames.add("FilterCondition");
	}
	
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext ) {
			ShowEditorContext context = (ShowEditorContext)getShowApplication(e);
			MasterLayoutNameChangeDialog dlg = new MasterLayoutNameChangeDialog(context);
			dlg.setVisible(true);
		}
	}
}
