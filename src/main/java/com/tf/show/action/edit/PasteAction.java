/*
 * Pastes the clipboard through ShowActions for an editor context and names the filter and pastable
 * conditions, without the slide count condition that copy and cut name.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class PasteAction extends ShowAction {

	protected void addConditions() {
		if ( conditionNames == null )
			conditionNames = new ArrayList<String>();
		conditionNames.add("FilterCondition");
		conditionNames.add("PastableCondition");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext )
			ShowActions.pasteClipboard((ShowEditorContext)getShowApplication(e));
	}
	
}
