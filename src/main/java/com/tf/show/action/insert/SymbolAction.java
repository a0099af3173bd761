/*
 * Opens the symbol dialog through ShowActions.showSymbolDialog for an editor context, gated by
 * text-editing, slide-count and filter conditions.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SymbolAction extends ShowAction {

    public void actionPerformed(ActionEvent event){
        if(getShowApplication(event) instanceof ShowEditorContext){
            ShowActions.showSymbolDialog((ShowEditorContext) getShowApplication(event));
        }
    }

    protected void initConditions() {
        // A new list is assigned on every call, so any condition names already held are dropped
        // before these three are added.
        conditionNames = new ArrayList();
        conditionNames.add("TextEditingCondition");
        conditionNames.add("SlideCountCondition");
        conditionNames.add("FilterCondition");
    }
    
}
