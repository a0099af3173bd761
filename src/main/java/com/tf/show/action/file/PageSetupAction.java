package com.tf.show.action.file;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.api.PageSetupToggle;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * The class to show the page setup dialog.
 */
public class PageSetupAction extends ShowAction implements PageSetupToggle {

    /**
     * While false, updateState keeps the action disabled whatever the UI state says.
     */
    private boolean pageSetupEnabled = true;

    /**
     * Creates the enabling conditions for this action.
     */
    protected void createConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList<>();
        }
        conditionNames.add("FilterCondition");
    }

    /**
     * This is called when the action is invoked
     */
    public void actionPerformed(ActionEvent e) {
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.showPageSetupDialog((ShowEditorContext) getShowApplication(e));
        }
    }

    /**
     * Updates its state using the given UI state.
     */
    @Override
    public synchronized void updateState(UIState state) {

        if (pageSetupEnabled) {
            super.updateState(state);
        } else {
            setEnabled(false);
        }
    }

    /**
     * Takes effect at the next updateState call; the current enabled state is not changed here.
     */
    public void setPageSetupEnabled(boolean enabled) {
        pageSetupEnabled = enabled;

    }

}
