/*
 * Exists only to be enabled or disabled by the note-page and filter conditions, and triggering it
 * does nothing.
 */
package com.tf.show.action.table;

import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class TableToolbarButtonAction extends ShowAction{
	
	protected void initConditions() {
		conditionNames = new ArrayList();
        conditionNames.add("NotePageCondition");
        conditionNames.add("FilterCondition");
	}
    
	/**
	 * do nothing, but enable/disable with some conditions.
	 */
    @Override
	public void actionPerformed(ActionEvent e) {
	}
}
