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
        // Only a ShowEditorContext is passed on. Other applications leave the event without
        // effect.
        if(getApplication(e) instanceof ShowEditorContext){
            ShowActions.applyTableFormatIfTable(((ShowEditorContext)getApplication(e)));
        }
    }
    
    protected void initConditions() {
        if (conditionIds == null) conditionIds = new ArrayList();
        // Appends a single id to any already present.
        conditionIds.add("TableSelectedCondition");
    }
}
