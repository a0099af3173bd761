/*
 * Gates the action on the filter condition alone and, when fired from an editor context, passes
 * that context to ShowActions.applySlideLayout; other applications are ignored.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action that inserts a new slide after the selection, with the selected slide's layout.
 */
public class NewSlideAction extends ShowAction {
    protected void initConditions() {
        // The list is created only when absent, so names already present are extended rather than
        // replaced.
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("FilterCondition");        
    }

    public void actionPerformed(ActionEvent evnet){
        if (getShowApplication(evnet) instanceof ShowEditorContext) {
            ShowActions.applySlideLayout((ShowEditorContext) getShowApplication(evnet));
        }  
    }
}
