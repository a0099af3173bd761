package com.tf.show.action.format;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action to handle the "Font..." command.
 * 
 */
public class FontAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent event) {
		if (getApplication(event) instanceof ShowEditorContext) {
			// The dialog opens only for a ShowEditorContext; other applications are ignored.
			ShowActions.showFontDialog((ShowEditorContext)getApplication(event));
		}
	}
	
	@Override
	protected void addConditions() {
		// add conditions
		if (conditions==null) {
			conditions = new ArrayList<String>();
		}
		conditions.add("SlideCountCondition");
		conditions.add("TextEditableCondition");
		// These conditions gate enabling through the base updateEnabled.
		conditions.add("FilterCondition");
	}
}
