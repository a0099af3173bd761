/*
 * Selects table columns through TableKeyNavigation.selectColumns and is enabled by the internal
 * table-editing condition.
 */
package com.tf.show.action.table;

import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.drawingcontrol.table.TableKeyNavigation;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action for selecting the columns of a given tabel.
 */
public class SelectColumnAction extends ShowAction {

	public SelectColumnAction() {
		super();
	}
	
	protected void initConditions() {
		conditionNames = new ArrayList();
		conditionNames.add("TableInternalEditingCondition");
	}
	
    @Override
	public void actionPerformed(ActionEvent e) {
		// The editor context is the only input, and TableKeyNavigation decides which columns end
		// up selected.
		ShowEditorContext context = (ShowEditorContext)getShowApplication(e);
		TableKeyNavigation.selectColumns(context);
	}
}
