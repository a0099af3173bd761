package com.tf.show.action.file;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * The class to show the document properties dialog.
 */
public class PropertiesAction extends ShowAction {

    /**
     * Prepares the set of enabling condition for this action.
     */

    protected void createConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList<>();
        }

        // The action is enabled only while the filter condition holds.
        conditionNames.add("FilterCondition");
    }

    /**
     * This is called when the action is invoked
     */
    public void actionPerformed(ActionEvent e) {
        // In applications other than an editor context the action does nothing.
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.saveShowDocument((ShowEditorContext) getShowApplication(e));
        }
    }

}
