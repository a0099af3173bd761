/*
 * Selects the whole table through TableKeyNavigation.selectTable and is enabled by the internal
 * table-editing condition.
 */
package com.tf.show.action.table;

import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.drawingcontrol.table.TableKeyNavigation;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action for selecting a complete table.
 */
public class SelectTableAction extends ShowAction {

	public SelectTableAction() {
		super();
	}
	
    @Override
	public void actionPerformed(ActionEvent e) {
        // Only an editor context is passed on; for any other application the action does nothing.
        if(getShowApplication(e) instanceof ShowEditorContext){
		    TableKeyNavigation.selectTable((ShowEditorContext)getShowApplication(e));
        }
	}
	
	protected void initConditions() {
		conditionNames = new ArrayList();
		conditionNames.add("TableInternalEditingCondition");
	}
}
