/*
 * Selects itself in the slide-master toolbar's master panel and then sets the drawing control
 * value to 2 with a second argument of 1. Enabling follows the master-mode and filter conditions,
 * narrowed by slide-sorter state.
 */
package com.tf.show.action.master;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.ui.SlideMasterToolBar;
import com.tf.show.uistate.SlideSorterCondition;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.ui.ToolBarIds;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * It provides an UI to insert vertical text placeholder.
 */
public class InsertTextVerticalPlaceholderAction extends ShowAction {
    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("MasterModeSelectCondition");
        conditionNames.add("FilterCondition");
    }

    @Override
    public synchronized void updateState(UIState state) {
        super.updateState(state);
        if(state instanceof SlideSorterCondition){
            SlideSorterCondition mState = (SlideSorterCondition)state;
            // An enabled slide-sorter state is turned off when the document flag is set; any other
            // state leaves the superclass outcome unchanged.
            if(mState.isEnabled()){
                super.setEnabled(!mState.hasDocumentFlag());
            }
        }
    }

    public void actionPerformed (ActionEvent event) {
         // Requires the SLIDE_MASTER toolbar to be a SlideMasterToolBar and the event's
         // application to be an editor context.
         SlideMasterToolBar masterToolBar = (SlideMasterToolBar)getShowApplication(event).getIBasePane().getToolBarManager().getToolBar(ToolBarIds.SLIDE_MASTER);
         masterToolBar.getMasterPanel().selectAction(this);
         ShowActions.setDrawingControlValue((ShowEditorContext)getShowApplication(event), 2, 1);
    }

}
