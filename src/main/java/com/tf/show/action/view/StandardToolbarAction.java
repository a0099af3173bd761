/*
 * Toggles the standard toolbar by passing the event's ShowEditorContext to
 * ShowActions.toggleStandardToolbar; FilterCondition is its only condition name.
 */
package com.tf.show.action.view;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Toggles the Standard toolbar into view.
 *
 */
public class StandardToolbarAction extends ShowAction {

    /* (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    @Override
    protected void initConditions() {
        // Creating a missing list keeps the append below from throwing.
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("FilterCondition");
    }


    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // Applications that are not a ShowEditorContext are ignored.
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.toggleStandardToolbar((ShowEditorContext) getShowApplication(e));
        }
    }
}
