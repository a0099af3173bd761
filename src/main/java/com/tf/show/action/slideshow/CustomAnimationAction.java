/*
 * Declares a menu action whose enabled state comes from the superclass for slide view states and
 * from the base pane's view mode otherwise. When invoked with a ShowEditorContext application, it
 * passes the fixed value 113 to ShowActions.setZoom.
 */
package com.tf.show.action.slideshow;

import com.tf.show.ShowActions;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.SlideViewUIState;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * The action class for "Custom Animation" menu item.
 */
public class CustomAnimationAction extends ShowAction {
    
    protected void initConditions() {
        // The list is created only when null, so each later call appends the four names after the
        // ones already there; a second call leaves every name listed twice.
        if (conditionNames == null) conditionNames = new ArrayList();
        
        conditionNames.add("NotMasterCondition");
        conditionNames.add("NotePageCondition");
        conditionNames.add("SlideSorterCondition");
        conditionNames.add("FilterCondition");
    }

    /**
     * Slide view states are handled by the superclass; otherwise the action
     * is enabled depending on the view mode of the base pane.
     */
    @Override
    public synchronized void updateState(UIState state) {
        if((Object) state instanceof SlideViewUIState){
            super.updateState(state);
        }else{
            boolean enabled = false;
            // Modes 1, 3 and 4 disable the action and every other mode enables it; for example,
            // mode 2 reaches the default branch and yields true.
            switch (state.getApplication().getIBasePane().getViewMode()){
                case 1:
                case 3:
                case 4:
                    enabled = false;
                    break;
                default:
                    enabled = true;
                    break;
            }
            setEnabled(enabled);
        }
    }
    
    public void actionPerformed(ActionEvent e) {
        if (getShowApplication(e) instanceof com.tf.show.ShowEditorContext) {
            ShowActions
                    .setZoom(((com.tf.show.ShowEditorContext) getShowApplication(e)),
                            113);
        }
    }
}
