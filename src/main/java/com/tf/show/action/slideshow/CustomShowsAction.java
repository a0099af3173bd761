package com.tf.show.action.slideshow;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * CustomShowsAction class is to implement action which is activated when custom shows menu item was selected. 
 */
public class CustomShowsAction extends ShowAction {

    /**
     * Adds the ids of the conditions that enable this action.
     */
    protected void initConditions() {
        // The list is created only when still null. Otherwise the ids are appended to those
        // already present.
        if (conditionNames == null) conditionNames = new ArrayList();
        
        conditionNames.add("FilterCondition");
        conditionNames.add("SlideCountCondition");
    }
    
    /**
     * When custom shows menu item is activated, actionPerformed method is called.
     * @param evts                  ActionEvent object for ActionListener.actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent evts){
        // Only a ShowEditorContext opens the dialog. Any other application leaves the event
        // without effect.
        if(getShowApplication(evts) instanceof ShowEditorContext){
            ShowActions.showCustomShowsDialog((ShowEditorContext)getShowApplication(evts));
        }
    }
}
