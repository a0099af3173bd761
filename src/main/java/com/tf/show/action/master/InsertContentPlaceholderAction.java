/*
 * Selects this action in the master panel of the slide-master toolbar, then passes 9 and 0 to
 * ShowActions.setDrawingControlValue for the editor context. Master-mode and filter conditions
 * gate it, and slide-sorter state can narrow that further.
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
 * It provides an UI to insert a contents placeholder.
 */
public class InsertContentPlaceholderAction extends ShowAction {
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
            SlideSorterCondition ms = (SlideSorterCondition)state;
            // When the conditions enabled the action, the document flag may still turn it off; any
            // other state type leaves the superclass outcome unchanged.
            if(ms.isEnabled()){
                super.setEnabled(!ms.hasDocumentFlag());
            }
        }
    }

    public void actionPerformed (ActionEvent event) {
        // The toolbar lookup by SLIDE_MASTER and the cast both assume the master toolbar exists.
        SlideMasterToolBar masterToolBar = (SlideMasterToolBar)getShowApplication(event).getIBasePane().getToolBarManager().getToolBar(ToolBarIds.SLIDE_MASTER);
        masterToolBar.getMasterPanel().selectAction(this);
        ShowActions.setDrawingControlValue((ShowEditorContext)getShowApplication(event), 9, 0);

    }
}
