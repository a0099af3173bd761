package com.tf.show.action.insert;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SymbolAction extends ShowAction {

    public void actionPerformed(ActionEvent event){
        // Contexts that are not editor contexts are ignored.
        if(getContext(event) instanceof ShowEditorContext){
            ShowActions.showSymbolDialog((ShowEditorContext) getContext(event));
        }
    }

    protected void initConditions() {
        // Always starts a fresh list, unlike the sibling actions that keep an existing one.
        conditions = new ArrayList();
        conditions.add("TextEditingCondition");
        conditions.add("SlideCountCondition");
        conditions.add("FilterCondition");
    }
    
}
