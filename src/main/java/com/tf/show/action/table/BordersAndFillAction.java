/*
 * Opens table formatting through ShowActions.formatTable when the event's application is a
 * ShowEditorContext, and is enabled by a single table-selection condition name.
 */
package com.tf.show.action.table;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * BordersAndFill action
 */
public class BordersAndFillAction extends ShowAction {
    
    public void actionPerformed(ActionEvent e) {
        if(getShowApplication(e) instanceof ShowEditorContext){
            ShowActions.formatTable(((ShowEditorContext)getShowApplication(e)));
        }
    }
    
    protected void initConditions() {
        // The list is created only when null, so each call appends this name again.
        if (conditionNames == null) conditionNames = new ArrayList();
        conditionNames.add("TableSelectedCondition");
    }
}
