package com.tf.show.action.slideshow;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * SetupShowAction class is to implement a action called when setup show menu item was selected.
 */
public class SetupShowAction extends ShowAction {

    /**
     * Adds the ids of the conditions that enable this action.
     */
    protected void initConditions() {
        // Appends to existing ids. Only one id is added here.
        if (conditionNames == null) conditionNames = new ArrayList();
        
        conditionNames.add("FilterCondition");
    }
    
    /**
     * When setup show menu item is activated, actionPerformed method is called.
     * @param evts                  ActionEvent object for ActionListener.actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent evts) {
        // Only a ShowEditorContext opens the dialog. Any other application leaves the event
        // without effect.
        if(getShowApplication(evts) instanceof ShowEditorContext){
            ShowActions.showSetupShowDialog((ShowEditorContext)getShowApplication(evts));
        }
    }
}
