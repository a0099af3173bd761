/*
 * Action registered with FilterCondition only, whose handler passes the event's ShowEditorContext
 * to ShowActions.showSlideShowView and does nothing for other application types.
 */
package com.tf.show.action.view;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SlideSorterAction extends ShowAction {

    /* (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    @Override
    protected void initConditions() {
        // The list is created when null so the single name can be appended.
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
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.showSlideShowView((ShowEditorContext) getShowApplication(e));
        }
    }
}
