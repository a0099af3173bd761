/*
 * Declares a menu action that defers to the superclass for slide view states and otherwise enables
 * itself from the base pane's view mode. When invoked with a ShowEditorContext application, it
 * passes the fixed value 114 to ShowActions.setZoom.
 */
package com.tf.show.action.slideshow;

import com.tf.show.ShowActions;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.SlideViewUIState;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * The action class for "Slide Transition" menu item.
 */
public class SlideTransitionAction extends ShowAction {

    protected void initConditions() {
        // The list is created only when null, so repeated calls append the same four names again.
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
            // Only modes 3 and 4 disable the action; mode 1, which disables the custom animation
            // action, falls to the default branch here and enables it.
            switch (state.getApplication().getIBasePane().getViewMode()){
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
                            114);
        }
    }
}
